/*
 * Walks the registration flow with LOGIN_REQUIRED and REGISTRATION_ENABLED switched on. The login
 * screen's register button starts a key screen for a result. The key screen's result is handed
 * back to the login screen by hand, and the login screen then starts the user form. Robolectric
 * only records started activities, so openUserForm builds each one from the intent the previous
 * screen started. register fills the form, submits it and returns the visible error text, or ""
 * when none shows, so each test compares plain strings.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Registration with a master key, from the login screen of an app that requires a login and
 * allows registration: the key screen, then the user's form, against the back end's keys.
 */
public class CreateUserActivityTest extends BackEndTest {

    @Before
    public void allowRegistration() {
        server.overrideSetting("LOGIN_REQUIRED", "Y");
        server.overrideSetting("REGISTRATION_ENABLED", "Y");
    }

    /**
     * From the start to the login screen, its register button, and the key screen with the key
     * typed in; back on the login screen with the key's result, the user's form opens.
     */
    private static CreateUserActivity openUserForm(String masterKey) throws Exception {
        // startMainScreen gives the login screen here because allowRegistration requires a login.
        LoginActivity login = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        login.findViewById(OvpViewIds.register_button).performClick();
        ShadowActivity.IntentForResult keyRequest = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CreateAccountActivity.class.getName(), keyRequest.intent.getComponent().getClassName());

        // The started intent is only recorded, so the key screen is built from it here. The key is
        // then typed with spaces around it, and the finishing check below shows the padded key is
        // accepted.
        CreateAccountActivity keyScreen = Robolectric.buildActivity(CreateAccountActivity.class, keyRequest.intent).setup().get();
        ((EditText) keyScreen.findViewById(OvpViewIds.key_login)).setText(" " + masterKey + " ");
        keyScreen.findViewById(OvpViewIds.send_key).performClick();
        assertTrue(keyScreen.isFinishing());
        // Passes the key screen's result code and intent back to the login screen in place of the
        // framework's delivery. The user form checked next is started on this result.
        shadowOf(login).receiveResult(keyRequest.intent, shadowOf(keyScreen).getResultCode(), shadowOf(keyScreen).getResultIntent());

        Intent userForm = shadowOf(login).getNextStartedActivity();
        assertEquals(CreateUserActivity.class.getName(), userForm.getComponent().getClassName());
        return Robolectric.buildActivity(CreateUserActivity.class, userForm).setup().get();
    }

    private static String register(CreateUserActivity form, String name, String surname, String email) {
        ((EditText) form.findViewById(OvpViewIds.user)).setText(name);
        ((EditText) form.findViewById(OvpViewIds.surname)).setText(surname);
        ((EditText) form.findViewById(OvpViewIds.email)).setText(email);
        form.findViewById(OvpViewIds.send_register).performClick();
        // The submission goes to the back end, so the error is read only after the harness has
        // settled.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        TextView error = (TextView) form.findViewById(OvpViewIds.error_login);
        // A hidden error view counts as no error, whatever text it still holds.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void aMasterKeyRegistersTheUserOnceForAnEmail() throws Exception {
        CreateUserActivity form = openUserForm("AQC-PRESS-2016");

        assertEquals("", register(form, "Kim", "Lee", "kim.lee@example.org"));
        // A finishing form is the sign of a successful registration.
        assertTrue(form.isFinishing());

        CreateUserActivity second = openUserForm("AQC-PRESS-2016");
        // The second e-mail differs from the first only in letter case, yet it is refused as a
        // duplicate, so the check ignores case.
        assertEquals("An account with this e-mail already exists.", register(second, "Kim", "Lee", "Kim.Lee@example.org"));
        assertFalse(second.isFinishing());
    }

    @Test
    public void aKeyWithNoRegistrationsLeftOrAnEmptyFormIsRefused() throws Exception {
        // The back end refuses this key, and the refusal comes back as the form's error. The form
        // stays open, so the same form is reused for the checks below.
        CreateUserActivity form = openUserForm("STA-VOLUNTEER");
        assertEquals("The master key is not valid.", register(form, "Kim", "Lee", "kim.lee@example.org"));
        assertFalse(form.isFinishing());

        // the form's own checks come first: no name, then no surname
        assertEquals("Please enter your name.", register(form, "", "Lee", "kim.lee@example.org"));
        // A surname of a single space is treated as empty.
        assertEquals("Please enter your surname.", register(form, "Kim", " ", "kim.lee@example.org"));
    }

    @Test
    public void anEmptyKeyIsNotSentOnAndBackCancels() throws Exception {
        LoginActivity login = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        login.findViewById(OvpViewIds.register_button).performClick();
        Intent keyRequest = shadowOf(login).getNextStartedActivityForResult().intent;
        // Clears the recorded starts so that the null check at the end sees only what the cancel
        // led to.
        shadowOf(login).clearNextStartedActivities();
        CreateAccountActivity keyScreen = Robolectric.buildActivity(CreateAccountActivity.class, keyRequest).setup().get();

        ((EditText) keyScreen.findViewById(OvpViewIds.key_login)).setText("   ");
        // Three spaces count as no key: the screen stays open and shows its own message without
        // contacting anything.
        keyScreen.findViewById(OvpViewIds.send_key).performClick();
        assertFalse(keyScreen.isFinishing());
        assertEquals("Please enter the key.", ((TextView) keyScreen.findViewById(OvpViewIds.error_login)).getText().toString());

        // The back button finishes the key screen with RESULT_CANCELED. Passing that result on to
        // the login screen must start nothing, not even the user form.
        keyScreen.findViewById(OvpViewIds.back).performClick();
        assertTrue(keyScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keyScreen).getResultCode());
        shadowOf(login).receiveResult(keyRequest, Activity.RESULT_CANCELED, shadowOf(keyScreen).getResultIntent());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
