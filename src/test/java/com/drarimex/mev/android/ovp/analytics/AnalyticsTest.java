package com.drarimex.mev.android.ovp.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.server.AnalyticsEndpoint;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The analytics that the back end's settings switch on, from the start: the screen views of the
 * sections and the tracking of a play, reported to the stand-ins of the analytics and the
 * back end's collectors.
 */
public class AnalyticsTest extends BackEndTest {

    /** The providers registered at the start stay with the manager: a new process has none. */
    @After
    public void forgetProviders() throws ReflectiveOperationException {
        Field providers = AnalyticsManager.class.getDeclaredField("providers");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).clear();
    }

    /** The values of that parameter in the requests of that path that the back end took. */
    private static List<String> received(String path, String parameter) {
        List<String> values = new ArrayList<String>();
        for (String request : AnalyticsEndpoint.getRequests()) {
            if (request.startsWith(path + "?")) {
                for (String pair : request.substring(path.length() + 1).split("&")) {
                    if (pair.startsWith(parameter + "=")) {
                        values.add(pair.substring(parameter.length() + 1));
                    }
                }
            }
        }
        return values;
    }

    @Test
    public void sectionsOpenedFromTheDrawerReportTheirScreenViews() throws Exception {
        server.overrideSetting("WEBTREKK_ENABLED", "Y");
        server.overrideSetting("YOUBORA_ENABLED", "Y");
        AppPreferences.saveCountry(RuntimeEnvironment.getApplication(), "AUS");
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Preferences", TIMEOUT_MILLIS);
        StartHarness.openSection(main, "My country", TIMEOUT_MILLIS);

        List<String> pages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WebtrekkTracker.TAG)) {
            if (item.msg.startsWith("Sending pair ")) {
                pages.add(item.msg.substring("Sending pair ".length()));
            }
        }
        assertEquals("[{Android.rio2016/HOME/, homeView}, {Android.rio2016/PREFERENCES/, preferencesView}, "
                + "{Android.rio2016/MYCOUNTRY/AUS/, myCountryView}]", pages.toString());
        List<String> events = received("events", "eventName");
        // the handshake that the start's update list asks for is no screen view
        events.remove("hsk");
        assertEquals("[homeView, preferencesView, myCountryView]", events.toString());
    }

    @Test
    public void aVideoPlayedAndLeftIsTrackedWithNoError() throws Exception {
        server.overrideSetting("OZTAM_ENABLED", "Y");
        server.overrideSetting("YOUBORA_ENABLED", "Y");
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.giveSignedStream(main, "SWM100F01", server.getBaseUrl() + "video/hls/SWM100F01/master.m3u8", 60000);
        ExoPlayerHLSActivity player = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);

        // the session data: the view goes with the code that the collector's first answer gave
        assertTrue(StartHarness.waitFor(() -> !received("nqs/start", "code").isEmpty(), TIMEOUT_MILLIS));
        assertEquals("[ovp]", received("nqs/data", "system").toString());
        assertEquals("[U1_0]", received("nqs/start", "code").toString());
        // leaving stops the OzTAM tracker that the play created
        player.onBackPressed();
        settle();

        List<String> errors = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsManager.TAG)) {
            if (item.type >= Log.WARN) {
                errors.add(item.msg + " " + item.throwable);
            }
        }
        assertEquals("[]", errors.toString());
    }
}
