package com.drarimex.mev.android.ovp.utils.xml.views;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;

/**
 * Navigation that a statistics row starts outside its statistics panel.
 */
final class ScreenNavigator {

    private ScreenNavigator() {
    }

    /**
     * Plays the video with the given UVI (a "#uvi." link of a row).
     */
    static void showUvi(String uvi) {
        AppConfig.playVideo(new CounterItem(uvi), MyApp.getContext());
    }
}
