package com.drarimex.mev.android.ovp.utils;

import android.app.Activity;
import android.os.Bundle;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.SportScheduleFragment;
import com.drarimex.mev.android.ovp.fragments.VenueScheduleFragment;

/**
 * Moves between screens of the hosting activity, which must be a {@link FragmentHost}.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * The schedule of a sport: the venue schedule in OMA mode, else the sport schedule.
     */
    private static BackableFragment createSchedule(String sport) {
        BackableFragment fragment = AppConfig.isOma() ? new VenueScheduleFragment() : new SportScheduleFragment();
        Bundle data = new Bundle();
        data.putSerializable("sport", sport);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Opens the schedule of the sport.
     */
    public static void showSport(Activity activity, String sport) {
        ((FragmentHost) activity).showFragment(createSchedule(sport));
    }

    /**
     * Opens the schedule of the sport as a screen of its own, titled after it.
     */
    public static void showSportDetail(Activity activity, String sport) {
        BackableFragment fragment = createSchedule(sport);
        ((FragmentHost) activity).showFragmentAt(fragment, fragment.getTitleResId());
    }

    /**
     * A search was started: the search screen is counted.
     */
    public static void onSearchLaunched() {
        AnalyticsManager.loadScreen("SEARCH");
    }
}
