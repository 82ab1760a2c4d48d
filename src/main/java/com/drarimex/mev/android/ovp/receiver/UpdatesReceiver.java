/*
 * Broadcast receiver that, on any intent it receives, runs AppConfig.checkUpdates with the given
 * context.
 */
package com.drarimex.mev.android.ovp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppConfig;

public class UpdatesReceiver extends BroadcastReceiver {

    private static final String TAG = UpdatesReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "UpdatesReceiver, in onReceive:");

        // Exceptions from the update check are logged and swallowed, so they never leave
        // onReceive.
        try {
            AppConfig.checkUpdates(context);
        } catch (Exception e) {
            Log.e(TAG, "Error on UpdatesReceiver", e);

        }
    }
}
