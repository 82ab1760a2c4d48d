package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.gigya.socialize.android.GSAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowView;

/**
 * The Gigya sign-in of a Gigya build: social logins, registration and e-mail login through
 * Gigya, then the back end's token login; the postal code that the regional content needs; the
 * purchase that a locked video offers.
 */
public class GigyaLoginActivityTest extends BackEndTest {

    @Before
    public void enableGigya() {
        // the screens fade their window's root view, which Robolectric's own view animations
        // can't run
        ShadowView.setUseRealViewAnimations(true);
        // no Gigya session is left from an earlier test of this process
        GSAPI.getInstance().setSession(null);
        server.overrideSetting("GIGYA_ENABLED", "Y");
    }

    @After
    public void resetGigya() {
        ShadowView.setUseRealViewAnimations(false);
        GSAPI.getInstance().setSession(null);
    }

    /**
     * Taps the shown button or text of that text, as a user does, and lets its requests run.
     */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on the screen", view);
        view.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String shownText(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    /**
     * Fills the registration form for Robin and taps Register.
     */
    private static void register(Activity activity, String email, String password) {
        fill(activity, OvpViewIds.name_gigya, "Robin");
        fill(activity, OvpViewIds.email_gigya, email);
        fill(activity, OvpViewIds.email_repeated_gigya, email);
        fill(activity, OvpViewIds.psw_gigya, password);
        tap(activity, "Register");
    }

    /**
     * Types the code into the postal code field from its start, a key at a time.
     */
    private static void typePostalCode(Activity activity, String code) {
        EditText field = (EditText) activity.findViewById(OvpViewIds.input_postal_code);
        field.setSelection(0);
        for (char key : code.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
    }

    @Test
    public void aSocialLoginCancelsAndAnAccountRegisteredByEmailLogsIn() throws Exception {
        GigyaLoginActivity gigya = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        assertEquals(View.VISIBLE, gigya.findViewById(OvpViewIds.skip_gigya_button).getVisibility());

        // no Facebook account on the device: the sign-in screen stays
        gigya.findViewById(OvpViewIds.login_facebook_container).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertNotNull(gigya.findViewById(OvpViewIds.login_facebook_container));
        assertFalse(gigya.isFinishing());

        // an e-mail that Gigya doesn't know
        gigya.findViewById(OvpViewIds.login_email_container).performClick();
        fill(gigya, OvpViewIds.email_gigya, "swimmer@example.org");
        fill(gigya, OvpViewIds.psw_gigya, "freestyle");
        tap(gigya, "Log in");
        assertEquals("The e-mail or password is incorrect.", shownText(gigya, OvpViewIds.error_login));

        tap(gigya, "Register");
        register(gigya, "swimmer@example.org", "freestyle");

        // Gigya's session, then the back end's token login (a refused one logs out again): logged
        // in, never premium, and the postal code is asked for
        assertNotNull(gigya.findViewById(OvpViewIds.input_postal_code));
        assertTrue(AppConfig.isLoggedIn(gigya));
        assertEquals("freemium", AppConfig.getSubscriptionType());
        assertFalse(AppConfig.isPremium(gigya));
        assertFalse(gigya.isFinishing());
    }

    @Test
    public void aGigyaUserWhoLogsOutFromTheDrawerSignsInAgain() throws Exception {
        GigyaLoginActivity start = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        start.findViewById(OvpViewIds.login_email_container).performClick();
        tap(start, "Register");
        register(start, "diver@example.org", "platform");
        typePostalCode(start, "2000");
        tap(start, "OK");
        MainDrawerActivity main = StartHarness.open(shadowOf(start).getNextStartedActivity(), TIMEOUT_MILLIS);

        tap(main, "Log out");
        assertFalse(AppConfig.isLoggedIn(main));
        tap(main, "Log in");
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        GigyaLoginActivity gigya = StartHarness.open(login.intent, TIMEOUT_MILLIS);

        // the sign-in form, not the ended Gigya session
        assertFalse(gigya.isFinishing());
        gigya.findViewById(OvpViewIds.login_email_container).performClick();
        fill(gigya, OvpViewIds.email_gigya, "diver@example.org");
        fill(gigya, OvpViewIds.psw_gigya, "platform");
        tap(gigya, "Log in");
        assertTrue(gigya.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gigya).getResultCode());
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(gigya).getResultIntent());
        assertEquals("Log out", shownText(main, OvpViewIds.bottom_login));
    }

    @Test
    public void thePostalCodeMustBeAKnownOneAndCanBeChangedFromTheNotificationSettings() throws Exception {
        GigyaLoginActivity gigya = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        tap(gigya, "Skip");

        // the start loads the regional channels: a code within POSTAL_CODES that no channel has
        // is refused
        typePostalCode(gigya, "3001");
        assertEquals("3001", ((EditText) gigya.findViewById(OvpViewIds.input_postal_code)).getText().toString());
        tap(gigya, "OK");
        assertEquals("The postal code is not valid.", shownText(gigya, OvpViewIds.error_login));
        assertEquals("", AppConfig.getZipcodeFromPrefs(gigya));

        typePostalCode(gigya, "2000");
        tap(gigya, "OK");
        assertEquals("2000", AppConfig.getZipcodeFromPrefs(gigya));
        assertTrue(gigya.isFinishing());
        MainDrawerActivity main = StartHarness.open(shadowOf(gigya).getNextStartedActivity(), TIMEOUT_MILLIS);

        // with GPS off, the notification settings show the code and open the code screen to
        // change it
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.findViewById(OvpViewIds.bottom_prefs).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        View settings = main.findTopFragment().getView();
        ((TabHost) settings.findViewById(android.R.id.tabhost)).setCurrentTabByTag("not");
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(StartHarness.texts(settings).contains("Your postal code: 2000"));
        tap(main, "Change");
        GigyaLoginActivity change = StartHarness.open(shadowOf(main).getNextStartedActivity(), TIMEOUT_MILLIS);
        shadowOf(change).clearNextStartedActivities();
        assertEquals("2000", ((EditText) change.findViewById(OvpViewIds.input_postal_code)).getText().toString());

        typePostalCode(change, "3000");
        tap(change, "OK");
        assertEquals("3000", AppConfig.getZipcodeFromPrefs(change));
        assertTrue("back to the settings", change.isFinishing());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void aLockedVideoTakesANonPremiumUserThroughTheLoginToThePurchasePage() throws Exception {
        GigyaLoginActivity start = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        tap(start, "Skip");
        typePostalCode(start, "2000");
        tap(start, "OK");
        MainDrawerActivity main = StartHarness.open(shadowOf(start).getNextStartedActivity(), TIMEOUT_MILLIS);

        // the live text links a replay for subscribers: its padlock opens the acquisition
        main.findViewById(OvpViewIds.bottom_notifs).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        View panel = main.findViewById(OvpViewIds.scroll_notif);
        StartHarness.texts(panel);
        StartHarness.inTile(panel, "Rowing replay on demand", OvpViewIds.notifVideo_playVideo).performClick();
        ShadowActivity.IntentForResult acquisition = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(55, acquisition.requestCode);
        assertEquals("LV0100", acquisition.intent.getStringExtra("UVI"));
        GigyaLoginActivity gigya = StartHarness.open(acquisition.intent, TIMEOUT_MILLIS);
        assertEquals("Premium content. Sign in with your subscriber account to watch this video.",
                shownText(gigya, OvpViewIds.textview1));

        // buying needs an account: sign in first, here with a new one
        tap(gigya, "Get premium");
        tap(gigya, "Register");
        register(gigya, "rower@example.org", "sculls1");

        // the purchase page opens with the back end's token and the link back to the video
        Intent purchase = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, purchase.getAction());
        Uri page = purchase.getData();
        assertEquals(server.getBaseUrl() + "gigya/premium", page.buildUpon().clearQuery().build().toString());
        assertEquals(32, page.getQueryParameter("token").length());
        assertEquals("android", page.getQueryParameter("platform"));
        assertEquals("ovprio02-cbi-gen://video?UVI=LV0100", page.getQueryParameter("appLink"));
        assertTrue(AppConfig.isLoggedIn(gigya));
        assertFalse(AppConfig.isPremium(gigya));
        assertFalse(gigya.isFinishing());
    }
}
