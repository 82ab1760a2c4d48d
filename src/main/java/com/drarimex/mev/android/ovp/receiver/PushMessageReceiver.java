package com.drarimex.mev.android.ovp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.drarimex.mev.android.ovp.services.MessageReceivingService;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

/**
 * Receives the push messages that GCM delivers (com.google.android.c2dm.intent.RECEIVE) and hands
 * their extras to MessageReceivingService, which shows the notification. While push
 * notifications are switched off in the preferences, nothing is shown.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "PushMessageReceiver, in onReceive: ");

        Bundle extras = intent.getExtras();
        if (extras != null && AppPreferences.isPushNotificationsEnabled(context)) {
            MessageReceivingService.handleMessage(extras, context.getApplicationContext());
        }
    }
}
