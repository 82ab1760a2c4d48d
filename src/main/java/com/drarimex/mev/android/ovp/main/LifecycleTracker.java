package com.drarimex.mev.android.ovp.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

/**
 * Follows the app's activities to tell when the app goes to the background and comes back:
 * leaving closes the analytics session, coming back opens a new one.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static final String TAG = LifecycleTracker.class.getSimpleName();

    private boolean inBackground = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Nothing to do
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (inBackground) {
            inBackground = false;
            Log.i(TAG, "app back in the foreground with " + activity.getClass().getSimpleName());
            AnalyticsManager.openAction();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing to do
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Nothing to do
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Nothing to do
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing to do
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Nothing to do
    }

    /**
     * The system hides the app's interface when the last activity leaves the screen.
     */
    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && !inBackground) {
            inBackground = true;
            Log.i(TAG, "app in the background");
            AnalyticsManager.closeSessionAction();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing to do
    }

    @Override
    public void onLowMemory() {
        // Nothing to do
    }
}
