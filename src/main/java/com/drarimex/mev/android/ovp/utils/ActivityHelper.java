package com.drarimex.mev.android.ovp.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Common set-up of the screens.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Locks the screen to portrait, except on 10" tablets whose layout turns.
     */
    public static void setup(Activity activity) {
        if (activity != null && (!AppUtils.isTablet10(activity) || AppConfig.isForcedPortrait())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
