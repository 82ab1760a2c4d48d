package com.drarimex.mev.android.ovp.utils;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

/**
 * Marks moves between screens of the hosting activity.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * A search was started: the search screen is counted.
     */
    public static void onSearchLaunched() {
        AnalyticsManager.loadScreen("SEARCH");
    }
}
