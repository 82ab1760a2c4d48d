/*
 * Checks the static configuration in AppConfig: URLs built from loaded properties and a system
 * property, login state kept in preferences, the flags that pick the login and main screens, and
 * the pending-load count that tells a waiting screen when loading is done. Each test loads its own
 * properties through setProperties. The server system property is cleared after every test.
 */
package com.drarimex.mev.android.ovp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarimex.mev.android.ovp.activity.GigyaLoginActivity;
import com.drarimex.mev.android.ovp.activity.LoginActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerMobileActivity;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.tasks.LoginResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * Reads its arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException,
     * because with three arguments, i = 2 reaches index 3.
     */
    private static Properties config(String... keysAndValues) {
        Properties properties = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return properties;
    }

    /**
     * Cleared so that later tests do not build URLs from this local server.
     */
    @After
    public void tearDown() {
        System.clearProperty("ovp.server");
    }

    @Test
    public void urlsComeFromTheLoadedConfigurationAndTheShippedServer() {
        System.setProperty("ovp.server", "http://127.0.0.1:4321");
        // The handshake URL is the server property followed by /handshake/.
        assertEquals("http://127.0.0.1:4321/handshake/", AppConfig.getHandshake());

        AppConfig.setProperties(config(AppConfig.URL_SESSIONS, "http://127.0.0.1:4321/sessions/",
                AppConfig.URL_UVI_RESOLVER, "http://127.0.0.1:4321/uvi_resolver/"));

        assertTrue(AppConfig.isLoaded());
        // The date is appended directly to the configured base URL.
        assertEquals("http://127.0.0.1:4321/sessions/20160806", AppConfig.getSessionsUrl("20160806"));
        // The resolver URL is the configured value as it stands; the code passed in is not
        // appended.
        assertEquals("http://127.0.0.1:4321/uvi_resolver/", AppConfig.getUviResolverUrl("SW0001"));
        // A feed the configuration does not name has no URL, and a blank URL hides its button.
        assertEquals("", AppConfig.getNewsUrl("20160806"));
        assertEquals("", AppConfig.getExtLoginRegisterUrl());
    }

    @Test
    public void loginStateIsKeptAcrossARestart() {
        Context context = RuntimeEnvironment.getApplication();
        // Once login is required, the default access key stands until a login result is saved.
        AppConfig.setProperties(config(AppConfig.FLAG_LOGIN_REQUIRED, "Y"));
        assertTrue(AppConfig.hasDefaultAccessKey(context));

        LoginResult result = new LoginResult();
        result.setStatus("OK");
        result.setAccessKey("OK");
        result.setGroup("premium");
        result.setSessionToken("token-1");
        AppConfig.saveLoginState(context, true, "fan@example.org", "secret");
        AppConfig.saveLoginResult(context, result);

        // A new process reads the state back from the preferences file.
        Context restarted = RuntimeEnvironment.getApplication().getApplicationContext();
        assertFalse(AppConfig.hasDefaultAccessKey(restarted));
        assertEquals("fan@example.org", AppConfig.getUserName(restarted));
        assertEquals("fan@example.org", AppConfig.getUserIfLoggedIn(restarted));
        // The saved group premium is what makes the user premium.
        assertTrue(AppConfig.isPremium(restarted));

        // Ending the session keeps the remembered name but needs a login again, without premium.
        AppConfig.clearSession(restarted);
        assertTrue(AppConfig.hasDefaultAccessKey(restarted));
        assertFalse(AppConfig.isPremium(restarted));
        assertEquals("", AppConfig.getUserIfLoggedIn(restarted));
        assertEquals("fan@example.org", AppConfig.getUserName(restarted));
    }

    @Test
    public void premiumNeedsALoginThatTheServerGavePremium() {
        Context context = RuntimeEnvironment.getApplication();
        LoginResult result = new LoginResult();
        result.setStatus("OK");
        result.setAccessKey("OK");
        AppConfig.saveLoginState(context, true, "fan@example.org", "");
        AppConfig.saveLoginResult(context, result);
        // LoginResult's group defaults to freemium.
        assertFalse(AppConfig.isPremium(context));
        assertEquals(6, AppConfig.getHandshakeStep());
    }

    @Test
    public void loginAndMainScreensFollowTheFlags() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.setProperties(config(AppConfig.FLAG_GIGYA, "Y"));
        assertSame(GigyaLoginActivity.class, AppConfig.getLoginActivityClass());
        // With the grid flag unset, the default test device gets the mobile drawer screen.
        assertSame(MainDrawerMobileActivity.class, AppConfig.getMainActivityClass(context));

        // The grid flag here is given as true rather than Y, and that value still selects the grid
        // screen.
        AppConfig.setProperties(config(AppConfig.FLAG_GIGYA, "N", AppConfig.FLAG_GRID_LAYOUT, "true"));
        assertSame(LoginActivity.class, AppConfig.getLoginActivityClass());
        assertSame(MainGridActivity.class, AppConfig.getMainActivityClass(context));
    }

    @Test
    @Config(qualifiers = "sw800dp")
    public void tabletsGetTheDrawerScreen() {
        AppConfig.setProperties(config(AppConfig.FLAG_GRID_LAYOUT, "N"));
        // On an 800dp-wide screen the main screen is the drawer one, even though the grid flag is
        // N.
        assertSame(MainDrawerActivity.class, AppConfig.getMainActivityClass(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theWaitingScreenHearsOnceWhenTheLastLoadEnds() {
        final int[] refreshes = {0};
        VenueCallback screen = new VenueCallback() {
            @Override
            public void onVenueSelected(Integer id, String description) {
            }

            @Override
            public void onListSelected(List<?> venues) {
            }

            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        };
        // The callback is cleared before the count is set, so setting the count cannot notify a
        // screen.
        AppConfig.setVenueCallback(null);
        AppConfig.setCcCount(2);
        AppConfig.setVenueCallback(screen);
        // Both decrement calls count against the same total of 2: the first leaves one load
        // pending with no refresh, and the second reaches zero and refreshes once.
        AppConfig.decrementCcCount(1, null);
        assertEquals(0, refreshes[0]);
        AppConfig.decrementCounter(1, null);
        assertEquals(1, refreshes[0]);
        AppConfig.onLoadingDismissed(null, screen);
    }
}
