/*
 * Runs the login that an app needing one shows at start, against the accounts of the test back
 * end. requireLogin turns the login on before every test. Any further setting a test overrides is
 * set before startToLogin, so the screen starts with it. logIn types the e-mail and password, taps
 * the login button and waits for its request. AppConfig.hasDefaultAccessKey is true while no one
 * is logged in and turns false once a login succeeds, which is how the tests tell the two apart.
 * The tests cover remembered and forgotten credentials, a wrong password, the venue kept by a
 * registration build, the password reset, and the external pages.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The login of an app that requires one: from the start to the login screen, the login against
 * the back end's accounts, remembering the credentials, the reset of a password and the
 * external pages.
 */
public class LoginActivityTest extends BackEndTest {

    @Before
    public void requireLogin() {
        // JUnit runs BackEndTest's @Before methods first, so server is ready when this override is
        // made.
        server.overrideSetting("LOGIN_REQUIRED", "Y");
    }

    private static LoginActivity startToLogin() throws Exception {
        LoginActivity login = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // Checks that the start really landed on the login, shown as a first screen without its
        // back button.
        assertEquals(View.INVISIBLE, login.findViewById(OvpViewIds.back).getVisibility());
        return login;
    }

    private static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(OvpViewIds.email)).setText(email);
        ((EditText) login.findViewById(OvpViewIds.psw)).setText(password);
        login.findViewById(OvpViewIds.login).performClick();
        // The test fails if the login request and its follow-up work don't settle within the
        // timeout.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    @Test
    public void aRememberedLoginOpensTheMainScreenAndFillsTheNextLogin() throws Exception {
        LoginActivity login = startToLogin();
        ((CheckBox) login.findViewById(OvpViewIds.remember_login)).setChecked(true);

        logIn(login, "fan@example.org", "swim2016");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainDrawerMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login replaces the default access key.
        assertFalse(AppConfig.hasDefaultAccessKey(login));
        assertFalse("the back end sells nothing", AppConfig.isPremium(login));

        // the next login screen shows what was remembered
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // A new LoginActivity, built from an empty Intent, fills its fields from what the
        // remembered login kept, so the credentials outlive the activity that stored them.
        assertEquals("fan@example.org", text(again, OvpViewIds.email));
        assertEquals("swim2016", text(again, OvpViewIds.psw));
        assertTrue(((CheckBox) again.findViewById(OvpViewIds.remember_login)).isChecked());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndALoginNotRememberedIsForgotten() throws Exception {
        LoginActivity login = startToLogin();

        logIn(login, "fan@example.org", "swim2015");

        assertEquals(View.VISIBLE, login.findViewById(OvpViewIds.error_login).getVisibility());
        assertEquals("Wrong e-mail or password.", text(login, OvpViewIds.error_login));
        // After a wrong password the password field is emptied, while the e-mail stays.
        assertEquals("", text(login, OvpViewIds.psw));
        assertFalse(login.isFinishing());
        // The refused login leaves the default access key in place.
        assertTrue(AppConfig.hasDefaultAccessKey(login));

        // the right password without the remember box: logged in, nothing kept for the next time
        logIn(login, "FAN@example.org ", "swim2016");
        // The upper-case, space-padded e-mail just typed still logs in, so the back end matches it
        // after trimming and ignoring case.
        assertTrue(login.isFinishing());
        assertFalse(AppConfig.hasDefaultAccessKey(login));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The remember box was unchecked for this login, so nothing is filled in on the next login
        // screen.
        assertEquals("", text(again, OvpViewIds.email));
        assertFalse(((CheckBox) again.findViewById(OvpViewIds.remember_login)).isChecked());
    }

    @Test
    public void withRegistrationALoginKeepsTheAccountsVenueAndOpensTheGrid() throws Exception {
        // Registration is turned on before the start, so the login screen shows its own register
        // button.
        server.overrideSetting("REGISTRATION_ENABLED", "Y");
        LoginActivity login = startToLogin();
        assertEquals(View.VISIBLE, login.findViewById(OvpViewIds.register_button).getVisibility());

        logIn(login, "press@example.org", "aquatics9");

        Intent next = shadowOf(login).getNextStartedActivity();
        // With registration on, a login opens the grid instead of the drawer.
        assertEquals(MainGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AQC", AppConfig.getVenue());
        assertEquals("OBS", AppConfig.getCompany());
        // The venue, the company and the press profile all come from the logged-in account.
        assertTrue(AppConfig.isPressProfile());
    }

    @Test
    public void aPasswordToResetOpensTheResetWhichReplacesThePassword() throws Exception {
        // With recovery on, an account whose password must be reset is sent to the reset screen
        // instead of logging in.
        server.overrideSetting("LOGIN_RECOVERY", "Y");
        LoginActivity login = startToLogin();

        logIn(login, "reset@example.org", "oldsecret");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgottenPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The login screen stays open under the reset, so the same instance is used for the login
        // at the end.
        assertFalse(login.isFinishing());

        // Built from the started intent, so the reset screen gets the extras that the login put in
        // it.
        ForgottenPasswordActivity reset = Robolectric.buildActivity(ForgottenPasswordActivity.class, next).setup().get();
        EditText email = (EditText) reset.findViewById(OvpViewIds.email);
        email.setText("nobody@example.org");
        reset.findViewById(OvpViewIds.send_psw).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertEquals("There is no account with this e-mail.", ((TextView) reset.findViewById(OvpViewIds.error_login)).getText().toString());
        // An unknown e-mail keeps the reset open with the server's error.
        assertFalse(reset.isFinishing());

        email.setText("reset@example.org");
        reset.findViewById(OvpViewIds.send_psw).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(reset.isFinishing());
        assertEquals(ForgottenPasswordActivity.RESULT_OK, shadowOf(reset).getResultCode());
        // A finished reset still leaves the default access key, so it logs no one in.
        assertTrue("a reset logs no one in", AppConfig.hasDefaultAccessKey(reset));

        // the old password no longer logs in
        logIn(login, "reset@example.org", "oldsecret");
        // The reset replaced the password, so the old one is now refused.
        assertEquals("Wrong e-mail or password.", text(login, OvpViewIds.error_login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theForgotRegisterAndTermsButtonsOpenTheExternalPages() throws Exception {
        LoginActivity login = startToLogin();
        String base = server.getBaseUrl();

        login.findViewById(OvpViewIds.forgot_button).performClick();
        // Each external page is the back end's base URL followed by its path under login/.
        assertEquals(base + "login/forgot.html", shadowOf(login).getNextStartedActivity().getDataString());
        login.findViewById(OvpViewIds.register_button_external).performClick();
        assertEquals(base + "login/register.html", shadowOf(login).getNextStartedActivity().getDataString());
        login.findViewById(OvpViewIds.terms_button).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(base + "login/terms.html", terms.getDataString());
        // REGISTRATION_ENABLED isn't overridden here, so only the external register button is
        // offered.
        assertEquals(View.GONE, login.findViewById(OvpViewIds.register_button).getVisibility());
    }

    @Test
    public void aSettingsFileWithoutExternalPagesHidesTheirButtons() throws Exception {
        // An empty URL setting hides its button. The forgot URL is not overridden, so that button
        // stays visible.
        server.overrideSetting("URL_EXT_LOGIN_REGISTER", "");
        server.overrideSetting("URL_EXT_LOGIN_TERMS", "");
        LoginActivity login = startToLogin();

        assertEquals(View.GONE, login.findViewById(OvpViewIds.register_button_external).getVisibility());
        assertEquals(View.GONE, login.findViewById(OvpViewIds.terms_button).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(OvpViewIds.forgot_button).getVisibility());
    }
}
