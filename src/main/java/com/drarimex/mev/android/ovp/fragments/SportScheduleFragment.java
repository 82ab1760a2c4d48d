/*
 * Schedule screen for the one sport named by the "sport" argument, with by-date and by-event tabs,
 * each a ScheduleFragment2 under tag "scD" or "scE". On view creation it fills the header with the
 * sport's description and icon. It then builds the tabs at once when MyApp is busy with this same
 * sport, and otherwise fetches the sport's events XML and caches it before building them. Pausing
 * or saving state records the current tab and marks MyApp busy with this sport; openDiscipline
 * clears these before returning to sport selection. Content updates for "SCD" refetch this sport's
 * events, and updates for "SCV" go to the by-date tab.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.ScheduleDao;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.List;

public class SportScheduleFragment extends TabHostFragment implements TabHost.OnTabChangeListener, ResultCallback<UnitBean> {

    /**
     * The sport code; an empty string when the argument is absent.
     */
    protected String sport;
    /**
     * True until the first setupTabs call has added the placeholder tab.
     */
    private boolean firstLoad = true;

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_sports;
    }

    /**
     * Result of the refetch started in onDataUpdated. It recaches, then reloads only the by-event
     * tab, and only while it is attached.
     */
    @Override
    public void onResult(Object task, List<UnitBean> result) {
        if (result != null) {
            cacheUnits(result);
        }
        ScheduleFragment2 byEvent = (ScheduleFragment2) getChildManager().findFragmentByTag("scE");
        if (byEvent != null) {
            byEvent.reloadFromDatabase();
        }
    }

    @Override
    protected void onDataUpdated(String contentId, UpdateInfo updateInfo) {
        // "SCD" paths hold "EVENTS." followed by a two-character sport code, and only this sport
        // refetches. For example, "X.EVENTS.AB" gives eventsIndex = 2 and substring(9, 11) = "AB". A match
        // at index 0 is ignored, and substring throws when fewer than two characters follow.
        if ("SCD".equals(contentId)) {
            int eventsIndex = updateInfo.getPath().lastIndexOf("EVENTS.");
            if (eventsIndex > 0) {
                String path = updateInfo.getPath();
                if (path.substring(eventsIndex + 7, eventsIndex + 7 + 2).equals(sport)) {
                    XmlUrlTask subTask = new XmlUrlTask(getActivity(), this, false, null);
                    subTask.setPayload(contentId);
                    MyApp.executeTask(subTask, AppConfig.getEventsUrl(sport));
                }

            }
        } else if ("SCV".equals(contentId)) {
            // An "SCV" update goes only to the by-date tab, and only when that tab exists.
            if (getChildManager() != null && getChildManager().findFragmentByTag("scD") != null) {
                ScheduleFragment2 byDate = (ScheduleFragment2) getChildManager().findFragmentByTag("scD");
                byDate.loadRsc(contentId, updateInfo);
            }
        }
    }

    void openDiscipline(int position) {
        // Nulling tabHost makes saveTabState do nothing when this fragment pauses after being
        // replaced, so the busy flag cleared below stays false and the next schedule screen
        // fetches fresh data.
        tabHost = null;
        MyApp.getInstance().setUvi("");
        MyApp.getInstance().setBusy(false);
        MyApp.getInstance().clearItems();
        BackableFragment fragment = new SportsSelectionFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putInt("grid_sport_position", position);
        FragmentHost host = (FragmentHost) getActivity();
        host.showFragment(fragment);
    }

    /**
     * Works only while tabs exist. It stores the busy flag and this sport so that a recreated
     * fragment for the same sport rebuilds its tabs without fetching.
     */
    private void saveTabState(Bundle outState) {
        if (tabHost != null) {
            outState.putInt("selectedTab", tabHost.getCurrentTab());
            MyApp.getInstance().setUvi(sport);
            MyApp.getInstance().setBusy(true);
        }
    }

    /**
     * Deletes all cached rows for this sport, then inserts the new ones. A null list leaves the
     * database untouched.
     */
    private void cacheUnits(List<? extends BaseEntity> result) {
        if (result != null) {
            ScheduleDao dao = new ScheduleDao();
            dao.deleteBySport(sport);
            dao.insertAll(result);
        }
    }

    @Override
    public void onResult(List<UnitBean> result) {
        if (result != null) {
            // With a null result nothing is cached, but the tabs are still rebuilt.
            cacheUnits(result);
        }
        setupTabs();
    }

    @Override
    public void onRefresh() {
        // Forwards the refresh to the current tab's fragment when it is a BackableFragment.
        if (tabHost != null && getChildFragmentManager() != null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            if (fragment != null && fragment instanceof BackableFragment) {
                ((BackableFragment) getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag())).onRefresh();
            }
        }
    }

    @Override
    protected void setupTabs() {
        if (firstLoad) {
            // The first call adds only a placeholder tab and registers the tab listener; later
            // calls replace all tabs with the two real ones.
            addTab("empty", -1, "", EmptyTabFragment.class, null);
            tabHost.setOnTabChangedListener(this);
            firstLoad = false;
        } else {
            clearTabs();
            tabHost.setCurrentTab(-2);
            // The by-event tab comes first once the competition has finished; otherwise the
            // by-date tab comes first.
            if (AppConfig.isCompetitionFinished()) {
                addByEventTab();
                addByDateTab();
            } else {
                addByDateTab();
                addByEventTab();
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.schedule_sports_view;
    }

    @Override
    public String getDefaultCode() {
        return "SCHEDULE";
    }

    @Override
    public String getFallbackKey() {
        // Lists both content ids that onDataUpdated handles.
        return "SCD,SCV";
    }

    protected void loadSports() {
        // Fetches this sport's events XML with this fragment as the callback.
        XmlUrlTask task = new XmlUrlTask(getActivity(), this, true, null);
        MyApp.executeTask(task, AppConfig.getEventsUrl(sport));
    }

    @Override
    public String getTitleKey() {
        return "MENU.SPORTS";
    }

    protected void addByDateTab() {
        Bundle args = new Bundle();
        // Both tabs use ScheduleFragment2; the "discipline" and "byEvent" arguments choose its
        // mode, and the tags "scD" and "scE" are what the update handlers look up.
        args.putString("discipline", sport);
        args.putBoolean("byEvent", false);

        addTab("scD", OvpStringIds.byDate, "SPORT.BY_DATE", ScheduleFragment2.class, args);
    }

    protected void addByEventTab() {
        Bundle args = new Bundle();
        args.putString("discipline", sport);
        args.putBoolean("byEvent", true);

        addTab("scE", OvpStringIds.byEvent, "SPORT.BY_EVENT", ScheduleFragment2.class, args);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves into the arguments bundle, which must be non-null.
        saveTabState(getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTabState(outState);
    }

    @Override
    public void onTabChanged(String tabId) {
        ScheduleFragment2 fragment = (ScheduleFragment2) getChildFragmentManager().findFragmentByTag(tabId);
        if (fragment != null) {
            // Tells the newly selected tab to refresh its contents for the calendar.
            fragment.onCalendarChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        sport = getArguments().getString("sport") == null ? "" : getArguments().getString("sport");

        // The description is empty when no subcategory matches the sport.
        String descr = DatabaseCache.getSubcategory(sport) == null ? "" : DatabaseCache.getSubcategory(sport).getDescription();
        // The icon's resource name is built from the sport code, so sport "AB" looks up
        // "sport_small_white_AB".
        int image = AppUtils.getResourceId(getActivity(), "sport_small_white_" + sport);

        TextView descriptionView = (TextView) getView().findViewById(OvpViewIds.sport_sel_desc);
        descriptionView.setText(descr);
        ImageView imgSport = (ImageView) getView().findViewById(OvpViewIds.sport_sel_image);
        imgSport.setImageResource(image);

        // The grid position defaults to 0 and is handed back to sport selection by the back
        // button.
        final int discipline = getArguments().getInt("grid_sport_position", 0);

        if (AppUtils.isTablet(getContext())) {
            View backView = view.findViewById(OvpViewIds.back);
            // On tablets the label is set only when the back view really is a TextView.
            if (backView instanceof TextView) {
                TextView tv = (TextView) view.findViewById(OvpViewIds.back);
                tv.setText(DatabaseCache.translate("BACK", OvpStringIds.back, this.getContext()));
            }
        }

        view.findViewById(OvpViewIds.back).setOnClickListener(new SportBackListener(this, discipline));
        // Tabs are reused only when the busy flag is set and the stored sport matches this one;
        // otherwise the data is fetched again.
        if (MyApp.getInstance().isBusy() && sport.equals(MyApp.getInstance().getUvi())) {
            setupTabs();
        } else {
            loadSports();
        }

    }
}
