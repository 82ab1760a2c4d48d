/*
 * Builds the live grid from a schedule list loaded from the live URL, with channel widgets read
 * from ChannelDao at its front, and shows it in a GridView through a PrintableElementAdapter2.
 * onResult stores the loaded list, puts fresh channels at its front with mergeChannels, and then
 * builds the grid. A CHN data update requests the channels again, and onListLoaded merges them
 * anew. The elements list is shared by all these steps and is kept under live_results, in the
 * arguments on pause and in saved state; shouldSkipLoad restores it from saved state, so no reload
 * is needed.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.adapters.PrintableElementAdapter2;
import com.drarimex.mev.android.ovp.database.ChannelDao;
import com.drarimex.mev.android.ovp.database.data.ContentItem;
import com.drarimex.mev.android.ovp.tasks.ListListener;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.widgets.ChannelWidgetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveFragment extends DataListFragment implements ListListener {

    public static final String TAG = LiveFragment.class.getSimpleName();
    PrintableElementAdapter2 adapter;
    /**
     * Cleared in onViewStateRestored; while it is still true, loadInitialData skips the load if
     * cached elements exist.
     */
    private boolean firstLoad = true;

    /**
     * Null until a result or saved state arrives; mergeChannels edits this list in place, and
     * setupGrid hands it to the adapter.
     */
    private List<PrintableElement> elements;

    /**
     * Picks which ContentItem field becomes the channel name: on a ten-inch tablet the URL in
     * portrait and the image URL in landscape, otherwise the time in portrait and the date in
     * landscape.
     */
    private String pickChannelName(final ContentItem sport) {
        boolean portrait = AppConfig.isPortrait();
        String channelName;
        if (AppUtils.isTablet10(getContext()))
            if (portrait)
                channelName = sport.getUrl();
            else
                channelName = sport.getImageUrl();
        else {
            if (portrait) {
                channelName = sport.getTime();
            } else {
                channelName = sport.getDate();
            }
        }
        return channelName;
    }

    /**
     * Spacing changes only in portrait, on screens whose smallest width exceeds 480dp. The dp
     * values are scaled by density, so at density 2.0 the gaps become 10px across and 20px down.
     * Landscape keeps the layout's own spacing.
     */
    private void setupGrid() {
        final Activity activity = getActivity();
        GridView gv = (GridView) getView().findViewById(OvpViewIds.gridview_live);
        int currentOrientation = DisplayUtils.getOrientation();
        if (Configuration.ORIENTATION_PORTRAIT == currentOrientation) {
            gv.setPadding((int) (0 * DisplayUtils.getDensity(activity)), 0, (int) (0 * DisplayUtils.getDensity(activity)), (int) (0 * DisplayUtils.getDensity(activity)));
            if (DisplayUtils.getSmallestScreenDp(activity) > 480.0F) {
                gv.setHorizontalSpacing((int) (5 * DisplayUtils.getDensity(activity)));
                gv.setVerticalSpacing((int) (10 * DisplayUtils.getDensity(activity)));
            }
        }
        adapter = new PrintableElementAdapter2(activity, this, elements);
        gv.setAdapter(adapter);
    }

    /**
     * Builds one widget per ContentItem, and a null result from findAll gives an empty list. The
     * OMA layout flag picks ChannelOMAView over ChannelWidgetView, and both get the same six
     * values.
     */
    private List<PrintableElement> loadChannels() {
        List<PrintableElement> cws = new ArrayList<>();
        List<ContentItem> sportsOfDay = (List<ContentItem>) new ChannelDao().findAll();
        if (sportsOfDay != null) {
            for (ContentItem sport : sportsOfDay) {

                String channelName = pickChannelName(sport);

                PrintableElement channelWidgetView =
                        AppConfig.isOmaLayout() ?
                                new ChannelOMAView(sport.getTitle(), sport.getSport(), sport.getDate(),
                                        sport.getSubtitle(), channelName, sport.getStatus()) :
                                new ChannelWidgetView(sport.getTitle(), sport.getSport(), sport.getDate(), sport.getSubtitle(), channelName, sport.getStatus());
                cws.add(channelWidgetView);
            }
        }
        return cws;
    }


    // Replaces the leading channel widgets with a freshly loaded channel list.
    private void mergeChannels() {
        List<PrintableElement> channels = loadChannels();
        boolean finished = false;
        // Only the leading run is stripped: for [channel, channel, item, channel] the two front
        // channels go, the loop stops at the item, and the new channels are inserted before it. An
        // empty list also ends the loop.
        while (!finished && !elements.isEmpty()) {
            if (elements.get(0) instanceof ChannelWidgetView) {
                elements.remove(0);
            } else
                finished = true;
        }
        elements.addAll(0, channels);
    }

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_live;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.layout_live;
    }

    @Override
    protected String getUrl(Bundle b) {
        return AppConfig.getLiveSchUrl();
    }

    @Override
    protected void onDataUpdated(String code, UpdateInfo info) {
        // LIVE reloads the schedule from the live URL, and CHN requests the channel list with this
        // fragment as the ListListener; other codes are ignored.
        if ("LIVE".equals(code)) {
            executeLoad(new Bundle(), false, getUrl((Bundle) null));
        } else if ("CHN".equals(code)) {
            AppConfig.requestChannels((MainDrawerActivity) getActivity(), null, this);
        }
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getDefaultCode() {
        return "LIVE";
    }

    @Override
    public String getFallbackKey() {
        // Lists both codes that onDataUpdated handles.
        return "LIVE,CHN";
    }

    @Override
    public String getTitleKey() {
        return "MENU.LIVE";
    }

    @Override
    protected boolean shouldSkipLoad(Bundle savedInstanceState) {
        // Only saved state is read here, not the copy onPause writes into the arguments. A true
        // result means a list was restored and no load is needed.
        if (savedInstanceState != null) {
            Parcelable[] array = savedInstanceState.getParcelableArray("live_results");
            if (array == null) {
                elements = null;
            } else {
                elements = new ArrayList<>();
                elements = new ArrayList<>(Arrays.asList(Arrays.copyOf(array, array.length, PrintableElement[].class)));
            }
        } else
            elements = null;
        return elements != null;
    }

    @Override
    public void onRefresh() {
        // Only redraws the current adapter; the list itself is not reloaded.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the list into the arguments, so onViewStateRestored can rebuild the grid when no
        // saved state is given. With no list, the old key is removed.
        if (elements != null)
            getArguments().putParcelableArray("live_results", elements.toArray(new PrintableElement[elements.size()]));
        else
            getArguments().remove("live_results");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (elements != null)
            outState.putParcelableArray("live_results", elements.toArray(new PrintableElement[elements.size()]));
        else
            outState.remove("live_results");
    }

    @Override
    public void onResult(List<PrintableElement> data) {
        // Ignored once the view is gone. data must be modifiable, because mergeChannels removes
        // and inserts items in place. The channels are merged before the grid is built, so they
        // show from the first draw.
        if (getView() != null) {
            storeElements(data);
            this.elements = data;
            mergeChannels();
            setupGrid();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The chosen bundle, saved state or else the arguments, is only checked for null. The grid
        // is rebuilt from the elements already restored, with the same portrait spacing as
        // setupGrid.
        super.onViewStateRestored(savedInstanceState);
        Activity ctx = getActivity();
        Bundle b = savedInstanceState == null ? getArguments() : savedInstanceState;
        firstLoad = false;
        if (b != null && elements != null) {
            GridView gv = (GridView) getView().findViewById(OvpViewIds.gridview_live);
            int currentOrientation = DisplayUtils.getOrientation();
            if (Configuration.ORIENTATION_PORTRAIT == currentOrientation) {
                gv.setPadding((int) (0 * DisplayUtils.getDensity(ctx)), 0, (int) (0 * DisplayUtils.getDensity(ctx)), (int) (0 * DisplayUtils.getDensity(ctx)));

                if (DisplayUtils.getSmallestScreenDp(ctx) > 480.0F) {
                    gv.setHorizontalSpacing((int) (5 * DisplayUtils.getDensity(ctx)));
                    gv.setVerticalSpacing((int) (10 * DisplayUtils.getDensity(ctx)));
                }
            }
            adapter = new PrintableElementAdapter2(ctx, this, elements);
            gv.setAdapter(adapter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The OMA layout uses a single column, and the vertical spacing of 10 here is raw pixels,
        // not scaled by density as in setupGrid.
        if (AppConfig.isOmaLayout()) {
            ((GridView) getView().findViewById(OvpViewIds.gridview_live)).setNumColumns(1);
            ((GridView) getView().findViewById(OvpViewIds.gridview_live)).setVerticalSpacing(10);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onListLoaded(List<?> list) {
        // Channels that arrive before any schedule list are not merged here; onResult reads them
        // again from ChannelDao when it merges.
        if (elements != null)
            mergeChannels();
    }

    @Override
    protected void loadInitialData(Bundle savedInstanceState) {
        // The superclass load runs unless this is still the first load and cached elements exist.
        if (!firstLoad || getCachedElements() == null)
            super.loadInitialData(savedInstanceState);
    }
}
