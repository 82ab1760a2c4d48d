/*
 * Sends GCM receive broadcasts to the application under Robolectric and checks the notifications
 * they produce. The tests then follow a notification's content intent to the activity it starts.
 * push builds the broadcast from key-value pairs and idles the main looper, so the receiver has
 * run before notifications are read. tap sends the content intent and returns the next activity
 * the application was asked to start. One test clears AppConfig's private loaded flag by
 * reflection to act like a fresh process, then restores the flag in a finally block. The
 * development property that test sets is cleared after every test.
 */
package com.drarimex.mev.android.ovp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.MainActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.activity.ReceiverNotificationActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A push message from GCM: its notification, and the tap on it that opens the app at the pushed
 * video or alerts.
 */
public class PushMessageReceiverTest extends BackEndTest {

    private Application app;

    @Before
    public void findApp() {
        // Set before each test, so all the helpers work against the same application.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void clearDevelopment() {
        // Runs even when a test fails, so the development flag set in one test never carries into
        // the next.
        System.clearProperty(AppConfig.SETTING_OVERRIDE_PREFIX + AppConfig.SETTING_DEVELOPMENT);
    }

    /**
     * GCM broadcasts a message with these extras (key, value, key, value ...).
     */
    private void push(String... extras) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Steps by two: each even index is a key and the next one is its value, so an odd count of
        // arguments would index past the end.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(message);
        // Idling the main looper runs the receiver before the caller looks at the notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The user taps the notification: the activity that it opens.
     */
    private Intent tap(Notification notification) throws Exception {
        // Sends the PendingIntent as a tap would; the started activity is then read from the
        // application's shadow.
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void setLoaded(boolean loaded) throws Exception {
        // loaded is private, so the test reaches it by reflection; the field is static, so null
        // stands for the instance.
        Field field = AppConfig.class.getDeclaredField("loaded");
        field.setAccessible(true);
        field.setBoolean(null, loaded);
    }

    @Test
    public void aPushedVideoIsNotifiedAndItsTapPlaysItOnTheMainScreen() throws Exception {
        // The main screen is started first, so the app counts as running when the push arrives.
        StartHarness.startMainScreen(TIMEOUT_MILLIS);

        push("title", "Swimming", "message", "The men's 100m freestyle final starts now", "UVI", "SWM100F01");

        Notification notification = notifications().get(0);
        assertEquals("Swimming", shadowOf(notification).getContentTitle().toString());
        assertEquals("The men's 100m freestyle final starts now", shadowOf(notification).getContentText().toString());
        Intent forward = tap(notification);
        // The tap lands on ReceiverNotificationActivity, not directly on the main screen.
        assertEquals(ReceiverNotificationActivity.class.getName(), forward.getComponent().getClassName());

        ReceiverNotificationActivity receiver = StartHarness.open(forward, TIMEOUT_MILLIS);
        // The receiver activity forwards the intent and finishes at once.
        assertTrue(receiver.isFinishing());
        Intent mainIntent = shadowOf(receiver).getNextStartedActivity();
        assertEquals(AppConfig.getMainActivityClass(app).getName(), mainIntent.getComponent().getClassName());
        // The pushed code travels to the main screen as the ovpUVI extra.
        assertEquals("SWM100F01", mainIntent.getStringExtra("ovpUVI"));

        MainDrawerActivity main = StartHarness.open(mainIntent, TIMEOUT_MILLIS);
        // Opened with that extra, the main screen at once starts a player of the
        // ExoPlayerHLSActivity kind, carrying the video under BasicVideo.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertTrue(ExoPlayerHLSActivity.class.isAssignableFrom(Class.forName(player.getComponent().getClassName())));
        assertEquals("SWM100F01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }

    @Test
    public void pushedAlertsOpenTheAppFromItsStartWhenItIsNotRunning() throws Exception {
        // a new process: no settings loaded yet; a development build restarts without exiting
        System.setProperty(AppConfig.SETTING_OVERRIDE_PREFIX + AppConfig.SETTING_DEVELOPMENT, "true");
        // The real flag is kept so the finally block can put it back.
        boolean loaded = AppConfig.isLoaded();
        setLoaded(false);
        try {
            // An alert message carries its text under default and the alert id under ovpOMAalerts,
            // as well as a UVI.
            push("title", "Alerts", "default", "New operational alert", "ovpOMAalerts", "ALERT7", "UVI", "SWM100F01");

            Notification notification = notifications().get(0);
            assertEquals("New operational alert", shadowOf(notification).getContentText().toString());

            StartHarness.open(tap(notification), TIMEOUT_MILLIS);
            Intent start = shadowOf(app).getNextStartedActivity();
            // With settings not loaded, the tap starts MainActivity at the app's start, carrying
            // the alert id but not the video code.
            assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
            assertEquals("ALERT7", start.getStringExtra("ovpOMAalerts"));
            assertFalse(start.hasExtra("ovpUVI"));
        } finally {
            setLoaded(loaded);
        }
    }

    @Test
    public void aRegistrationMessageOrAnyMessageWhilePushIsSwitchedOffShowsNothing() throws Exception {
        // A message with only a registration id posts no notification, even before any screen is
        // running.
        push("registration_id", "token-1");
        assertEquals(0, notifications().size());

        // the user switches push notifications off in the preferences
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // The bottom preferences button opens the preferences, and the tab tagged "not" holds the
        // push switch.
        main.findViewById(OvpViewIds.bottom_prefs).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        ((TabHost) main.findTopFragment().getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag("not");
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        // One click turns push off, so the next video message must post nothing.
        main.findViewById(OvpViewIds.pushNotif_enablePushNotifications).performClick();

        push("title", "Swimming", "message", "The final starts now", "UVI", "SWM100F01");
        assertEquals(0, notifications().size());
    }

    @Test
    public void theTapOnAnOlderOfTwoPushedVideosPlaysItsOwnVideo() throws Exception {
        // No screen is started here, and two videos are pushed one after the other.
        push("title", "Swimming", "message", "The men's 100m freestyle final starts now", "UVI", "SWM100F01");
        push("title", "Diving", "message", "The women's 3m springboard final starts now", "UVI", "DIV003F01");

        Notification older = null;
        // The test does not rely on notification order; it finds the older notification by its
        // title.
        for (Notification notification : notifications()) {
            if ("Swimming".equals(shadowOf(notification).getContentTitle().toString())) {
                older = notification;
            }
        }
        // Each notification keeps its own intent, so the first push's tap still carries SWM100F01
        // rather than the later DIV003F01.
        assertEquals("SWM100F01", tap(older).getStringExtra("ovpUVI"));
    }
}
