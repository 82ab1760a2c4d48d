/*
 * Logs in through LoginActivity and ends the session in two ways. In the first, a second login for
 * the same account is posted straight to the test server over HTTP. The scheduled unique-user
 * alarm is then fired by sending its PendingIntent, and the app must show the keep-alive dialog
 * and fall back to the default access key. The dialog's button must then finish the screen and
 * restart at MainActivity. In the second, the drawer's log-in entry leads through a login for
 * result and back, and logging out must bring back the Log in label and cancel the unique-user
 * alarm.
 */
package com.drarimex.mev.android.ovp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.LoginActivity;
import com.drarimex.mev.android.ovp.activity.MainActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.KeepAliveDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The end of a session: a logout from the drawer, and the unique-user check that ends a session
 * which the back end ended, as when the account logs in on another device.
 */
public class UniqueUserCheckReceiverTest extends BackEndTest {

    @After
    public void clearDevelopment() {
        System.clearProperty(AppConfig.SETTING_OVERRIDE_PREFIX + AppConfig.SETTING_DEVELOPMENT);
    }

    /**
     * loginOnAnotherDevice posts these same credentials, so both logins belong to one account.
     */
    private static void logIn(LoginActivity login) {
        ((EditText) login.findViewById(OvpViewIds.email)).setText("fan@example.org");
        ((EditText) login.findViewById(OvpViewIds.psw)).setText("swim2016");
        login.findViewById(OvpViewIds.login).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The unique-user alarm rings, as the system rings it.
     */
    private static void ringUniqueUserCheck() throws Exception {
        // Sends the first scheduled alarm whose saved intent targets UniqueUserCheckReceiver and
        // leaves any other alarms alone.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (UniqueUserCheckReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                alarm.operation.send();
                assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
                return;
            }
        }
        // Fails when no such alarm exists, for example after a logout has cancelled it.
        throw new AssertionError("no unique-user check is scheduled");
    }

    private static DialogFragment keepAliveDialog(Activity activity) {
        // The dialog is found by the simple class name of KeepAliveDialog, used as its fragment
        // tag; null means no dialog is showing.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(KeepAliveDialog.class.getSimpleName());
    }

    private static void loginOnAnotherDevice(String baseUrl) throws IOException {
        // A plain HTTP POST to the server's auth/login that bypasses the app, so the server
        // records a second session for the account.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "auth/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // The body is form-encoded, so the @ in the address is written as %40.
        out.write("email=fan%40example.org&password=swim2016".getBytes(StandardCharsets.UTF_8));
        out.close();
        // Any status other than 200 fails here, before the alarm is rung.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void aLoginOnAnotherDeviceEndsTheSessionAndTheAppStartsAgain() throws Exception {
        // With login required, the start shows LoginActivity rather than the main screen.
        server.overrideSetting("LOGIN_REQUIRED", "Y");
        LoginActivity login = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        logIn(login);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The activity the login starts is built from its own intent and cast to the drawer
        // activity.
        MainDrawerActivity main = (MainDrawerActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        // while the session is the account's only one, the check lets it be
        ringUniqueUserCheck();
        // While the session is the account's only one, the check shows no dialog and keeps the
        // user's own access key.
        assertNull(keepAliveDialog(main));
        assertFalse(AppConfig.hasDefaultAccessKey(main));

        loginOnAnotherDevice(server.getBaseUrl());
        ringUniqueUserCheck();

        DialogFragment dialog = keepAliveDialog(main);
        assertNotNull("the session expired dialog", dialog);
        assertEquals("Session expired", ((TextView) dialog.getDialog().findViewById(OvpViewIds.title_keep)).getText().toString());
        assertEquals("Your session has expired. Please log in again.", ((TextView) dialog.getDialog().findViewById(OvpViewIds.desc_keep)).getText().toString());
        // The ended session has already fallen back to the default access key before the user taps
        // anything.
        assertTrue(AppConfig.hasDefaultAccessKey(main));

        // a development build restarts without ending the process
        System.setProperty(AppConfig.SETTING_OVERRIDE_PREFIX + AppConfig.SETTING_DEVELOPMENT, "true");
        // With the development flag set, the button finishes the activity and starts MainActivity
        // instead of ending the process.
        dialog.getDialog().findViewById(OvpViewIds.keepAliveDialog_button).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aLogoutFromTheDrawerEndsTheSessionAndOffersTheLoginAgain() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Log in", TIMEOUT_MILLIS);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The login opens for result with request code 44, and the same request is used to hand
        // the result back below.
        assertEquals(44, request.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        logIn(login);
        assertTrue(login.isFinishing());
        // Delivers the login's result to the drawer as the system would, which turns the bottom
        // label into Log out.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("Log out", ((TextView) main.findViewById(OvpViewIds.bottom_login)).getText().toString());
        assertTrue(AppConfig.isLoggedIn(main));

        // The same section entry now logs out, because its label has changed.
        StartHarness.openSection(main, "Log out", TIMEOUT_MILLIS);

        assertFalse(AppConfig.isLoggedIn(main));
        // Logging out keeps the main screen open.
        assertFalse(main.isFinishing());
        assertEquals("Log in", ((TextView) main.findViewById(OvpViewIds.bottom_login)).getText().toString());
        // After the logout, no scheduled alarm targets UniqueUserCheckReceiver any more.
        assertTrue("the unique-user check stops", alarms().getScheduledAlarms().stream().noneMatch(alarm ->
                UniqueUserCheckReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())));
    }
}
