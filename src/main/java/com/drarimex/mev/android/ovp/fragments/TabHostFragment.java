/*
 * Base for fragments whose view holds a tab host. onCreateView inflates getLayoutRes and finds the
 * host at android.R.id.tabhost. It sets the host up with the child fragment manager and the
 * tabcontent container. It then calls the subclass's setupTabs, which adds tabs through addTab or
 * addTabWithIcon. Each tab indicator is inflated from one layout and labelled with the cached
 * channel name for its code, falling back to a title resource.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.BasicListItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.views.CustomTabHost;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;

public abstract class TabHostFragment extends BackableFragment {

    protected CustomTabHost tabHost;
    protected View rootView;

    private static View createTabIndicator(Context context, int titleId, String code) {
        // An icon id of -1 means no icon.
        return createTabIndicatorWithIcon(context, titleId, code, -1);
    }

    private static View createTabIndicatorWithIcon(Context context, int titleId, String code, int iconId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.subtab_element, null);
        TextView text = (TextView) view.findViewById(OvpViewIds.tab_text);
        // Label order: first a non-blank channel name for the code, then titleId unless it is -1.
        // Otherwise the layout's own text stays. Example: CountryFragment passes -1 and "", so its
        // tab keeps the layout default.
        BasicListItem channelInfo = DatabaseCache.getChannel(code);
        if (channelInfo != null && !isBlank(channelInfo.getName())) {
            text.setText(channelInfo.getName());
        } else if (titleId != -1) {
            text.setText(titleId);
        }
        // Only positive ids count. The icon is drawn to the right of the text, with extra right
        // padding.
        if (iconId > 0) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
            text.setPadding(1, 1, 10, 1);
        }
        return view;
    }

    // Call this in onCreateView, AFTER setting rootview
    protected void setupTabHost(View rootView) {
        // The layout must contain a CustomTabHost at android.R.id.tabhost and a container at
        // android.R.id.tabcontent.
        tabHost = (CustomTabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setup(getActivity(), this.getChildManager(), android.R.id.tabcontent);
        // Runs after setup, so addTab calls in setupTabs find a ready tabHost.
        setupTabs();
    }

    protected void addTabWithIcon(String key, int titleId, String code, int iconId, Class clazz, Bundle args) {
        tabHost.addTab(tabHost.newTabSpec(key).setIndicator(createTabIndicatorWithIcon(tabHost.getContext(), titleId, code, iconId)), clazz, args);
    }

    protected void addTab(String key, int titleId, String code, Class clazz, Bundle args) {
        tabHost.addTab(tabHost.newTabSpec(key).setIndicator(createTabIndicator(tabHost.getContext(), titleId, code)), clazz, args);
    }

    /**
     * Null until onCreateView has run.
     */
    public CustomTabHost getTabHost() {
        return tabHost;
    }

    /**
     * Override this!!
     */
    protected abstract void setupTabs();

    /**
     * Override this if the view contains anything more than the tab host
     */
    public int getLayoutRes() {
        // Subclasses with extra views return their own layout, which must still contain the tab
        // host ids.
        return LayoutIds.tabs_layout;
    }

    protected void clearTabs() {
        tabHost.clearAllTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the root before setupTabHost, as the comment on that method requires.
        this.rootView = inflater.inflate(getLayoutRes(), container, false);
        setupTabHost(this.rootView);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
