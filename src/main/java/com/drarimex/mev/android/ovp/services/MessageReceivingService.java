package com.drarimex.mev.android.ovp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.activity.ReceiverNotificationActivity;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.Random;

/**
 * The service in charge of send The GCM token to amazon and the message from sns to the app.
 */
public class MessageReceivingService extends Service {
    static final String TAG = MessageReceivingService.class.getSimpleName();

    /**
     * the Google Cloud Messaging instance
     */
    private GoogleCloudMessaging gcm;

    /**
     * the topic manager used to communicate with amazon
     */
    private SnsTopicManager topicManager;

    /**
     * @param intent
     * @param applicationContext
     * @param title
     * @param msg
     * @param id
     */
    public static void showNotification(Intent intent,
                                        Context applicationContext, String title,
                                        String msg, int id) {
        NotificationManager notificationManager = (NotificationManager) applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Random ran = new Random();
        // A negative id picks a random id from 1000 to 9998 (nextInt(8999) plus 1000). Otherwise
        // the id is offset by 1000, so 5 becomes 1005. A repeated id replaces the earlier
        // notification.
        int idNot = (id < 0 ? ran.nextInt(9999 - 1000) : id) + 1000;
        // Intent equality ignores extras, so each notification takes its id as request code to
        // keep its own PendingIntent and extras.
        PendingIntent contentIntent = PendingIntent.getActivity(
                applicationContext, idNot, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                applicationContext).setSmallIcon(DrawableRes.icon_app)
                .setContentTitle(title).setContentText(msg)
                .setContentIntent(contentIntent).setAutoCancel(true);

        Notification notification = mBuilder.build();
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(idNot, notification);
    }

    /**
     * Handles the pure bundle and generate the appropiate Intent.
     *
     * @param extras
     * @param applicationContext
     */
    public static void handleMessage(Bundle extras, Context applicationContext) {
        // A registration_id key suppresses the notification entirely. If both message and default
        // are present, whichever key is visited last wins, and Bundle key order is not guaranteed.
        boolean valid = true;
        String contents = "";
        String title = null;
        for (String key : extras.keySet()) {
            if ("title".equals(key)) {
                title = extras.getString(key);
            }
            if ("message".equals(key)) {
                contents = extras.getString(key);
            } else if ("default".equals(key)) {
                contents = extras.getString(key);
            } else if ("registration_id".equals(key)) {
                valid = false;
            }
        }
        if (title == null) {
            title = DatabaseCache.translate("TITLE.NOTIFICATION", OvpStringIds.ovp_notifications, applicationContext);
        }
        if (valid) {
            Intent intent = new Intent(applicationContext, ReceiverNotificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            // ovpOMAalerts takes precedence. UVI is forwarded only when it is absent, under the
            // key ovpUVI.
            if (extras.containsKey("ovpOMAalerts")) {
                Log.i(TAG, "MessageReceivingService ovpOMAalerts  " + extras.getString("ovpOMAalerts"));
                intent.putExtra("ovpOMAalerts",
                        extras.getString("ovpOMAalerts"));
            } else {
                if (extras.containsKey("UVI")) {
                    intent.putExtra("ovpUVI",
                            extras.getString("UVI"));
                    Log.i(TAG, "MessageReceivingService ovpUVI  " + extras.getString("UVI"));
                }
            }
            showNotification(intent, applicationContext, title, contents, -1);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gcm = GoogleCloudMessaging.getInstance(this.getBaseContext());
        // The flag is set only after the background task succeeds, so a failed
        // registration is repeated on a later onCreate.
        if (AppPreferences.isNotificationsOff(this)) {
            // register in GCM
            registerInBackground();
        }
    }

    /**
     * Fetches the push token and registers with SNS in a background task.
     */
    private void registerInBackground() {
        // The Boolean result is never read. Failures show only in the log.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                Log.i(TAG, "------------------   We've reached the register point!!!!!!!");
                Boolean result = true;
                String id = fetchToken();
                if ("error".equals(id)) {
                    result = false;
                } else {
                    Log.i("registrationId", "token received");
                    // The token must be stored before registerWithSns, because
                    // SnsTopicManager.register reads it back from preferences.
                    AppPreferences.setDeviceToken(MyApp.getContext(), id);
                    try {
                        registerWithSns();
                        AppPreferences.setNotificationsFlag(MyApp.getContext(), true);
                    } catch (Throwable e) {
                        Log.e(TAG, "error on registerToSNS", e);
                        result = false;
                    }
                }
                return result;
            }
        }.execute(null, null, null);

    }

    /***
     * Initializes the topic manager.
     */
    private void initTopicManager() {
        topicManager = new SnsTopicManager(MyApp.getContext());
    }

    /**
     * Creates an SNS endpoint and subscribes to the livetext topic unless Live Text is enabled
     */
    final void registerWithSns() {
        // Runs on the background thread. Building the manager fetches Cognito credentials over the
        // network.
        initTopicManager();
        topicManager.register();

        if (!AppConfig.isLiveTextEnabled()) {
            SnsTopicManager.subscribeTopic(MyApp.getContext(), "livetext");
        }
    }

    /**
     * Fetches the push notifications token.
     *
     * @return the token, or "error" if it could not be fetched
     */
    final String fetchToken() {
        // Only IOException maps to "error". Any other exception propagates to the caller.
        String id;
        InstanceID instanceID = InstanceID.getInstance(MyApp.getContext());

        try {
            id = instanceID.getToken(AppConfig.getGcmProjectNumber(),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

        } catch (IOException e) {
            id = "error";
            Log.e(TAG, "------------------        EXCEPTION: ", e);
        }
        return id;
    }
}
