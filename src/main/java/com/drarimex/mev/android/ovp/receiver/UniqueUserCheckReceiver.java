/*
 * Broadcast receiver that, on any intent it receives, runs AppConfig.checkUniqueUser with the
 * given context.
 */
package com.drarimex.mev.android.ovp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppConfig;

public class UniqueUserCheckReceiver extends BroadcastReceiver {

    private static final String TAG = UniqueUserCheckReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "UniqueCheckUserReceiver, in onReceive: ");

        // Any exception from the check is logged and swallowed, so it never leaves onReceive.
        try {
        	AppConfig.checkUniqueUser(context);
        } catch (Exception e) {
            Log.e(TAG, "Error on UniqueCheckUserReceiver", e);

        }

    }
}
