/*
 * Runs the OpenID sign-in of an app that requires a login. Before each test, both settings are
 * turned on, so MainActivity loads the back end's sign-in page in a WebView instead of starting
 * another screen. signIn posts the page's form directly over HTTP and returns the Location of the
 * redirect, without following it. That redirect reaches the app either through the WebView client
 * or as the data of a VIEW intent, and its session id is exchanged for a login. The second test
 * shows that a session id logs in once only.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The OpenID sign-in of an app that requires a login: the start shows the back end's sign-in
 * page, whose redirect carries the session id that the session login takes.
 */
public class MainActivityLoginPageTest extends BackEndTest {

    @Before
    public void requireOpenIdLogin() {
        server.overrideSetting("LOGIN_REQUIRED", "Y");
        server.overrideSetting("OPENID_LOGIN", "Y");
    }

    private static MainActivity launch(Intent intent) {
        // setup runs the activity through creation to resumed, and the settle that follows waits
        // for the requests it made.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        return activity;
    }

    /**
     * The user signs in on the page: its form is posted and the redirect that it answers is
     * returned.
     */
    private static String signIn(String pageUrl, String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read here.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // The form body is URL-encoded by hand with Uri.encode for each value.
        out.write(("email=" + Uri.encode(email) + "&password=" + Uri.encode(password)).getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return location;
    }

    @Test
    public void theSignInPageRedirectsWithASessionThatLogsIn() throws Exception {
        MainActivity main = launch(new Intent());

        WebView page = (WebView) main.findViewById(OvpViewIds.openid_webview);
        assertEquals(server.getBaseUrl() + "auth/device", shadowOf(page).getLastLoadedUrl());
        // While the page is shown, no other activity has been started yet.
        assertNull(shadowOf(main).getNextStartedActivity());

        String redirect = signIn(server.getBaseUrl() + "auth/device", "fan@example.org", "swim2016");
        // The redirect uses the app's own scheme and carries the session id as a query parameter.
        assertTrue(redirect, redirect.startsWith("ovprio02-cbi-gen://video?session_id="));
        // The client reports the redirect as not overridden, and the settle after it lets the
        // session login finish.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainDrawerMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The session login replaced the default access key.
        assertFalse(AppConfig.hasDefaultAccessKey(main));
    }

    @Test
    public void aLinkWithAUsedSessionShowsThePageAgainWithTheError() throws Exception {
        String redirect = signIn(server.getBaseUrl() + "auth/device", "fan@example.org", "swim2016");
        // The redirect arrives as the data of a VIEW intent, the way a link to the app would open
        // it.
        MainActivity first = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        assertEquals(MainDrawerMobileActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Logs out, so that the next launch with the same link depends only on whether its session
        // id still works.
        AppConfig.clearSession(first);

        // after a logout the same link does not log in again: its session id was good for one login
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));

        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // The used session id is refused with a toast, and the sign-in page is loaded again.
        assertEquals("Your sign-in has expired. Please sign in again.", ShadowToast.getTextOfLatestToast());
        WebView page = (WebView) main.findViewById(OvpViewIds.openid_webview);
        assertEquals(server.getBaseUrl() + "auth/device", shadowOf(page).getLastLoadedUrl());
        // The refused session leaves the default access key, so no one is logged in.
        assertTrue(AppConfig.hasDefaultAccessKey(main));
    }
}
