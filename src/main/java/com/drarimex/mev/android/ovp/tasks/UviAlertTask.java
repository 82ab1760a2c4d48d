/*
 * Stores the loaded uvi alerts in AppConfig, then either reports a refresh or asks the current
 * activity to run a "UVI" task. Which branch runs depends on the flag set through setForceReload.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.List;

public class UviAlertTask extends XmlUrlTask {

    /**
     * Default false; only setForceReload changes it.
     */
    protected boolean uviEnabled = false;
    private VenueCallback counter;

    public UviAlertTask(Context context, ResultCallback callback, VenueCallback counter) {
        super(context, callback, false, null);
        this.counter = counter;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        final VenueCallback counterRef = counter;
        AppConfig.setUviAlerts(result, counterRef);

        // Example: setForceReload(true) with no current activity stores the alerts and then does
        // nothing more.
        if (!uviEnabled) {
            AppConfig.notifyRefreshed(counterRef);
        } else if (MyApp.getInstance().getCurrentActivity() != null) {
            MyApp.getInstance().getCurrentActivity().onTaskRequested("UVI", new UpdateInfo("", "", "UVI", "1"));
        }
    }

    @Override
    public void setForceReload(boolean forceReload) {
        // Here the force-reload setter only selects the branch taken in deliverResult.
        this.uviEnabled = forceReload;
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
