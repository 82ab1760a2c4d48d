/*
 * Checks opening the app from a custom-scheme video link. openLink resolves the link to the
 * activity the manifest declares, starts it, then opens the activity that start launches, which is
 * the main drawer screen. Each test then reads the intents the main screen started: the player for
 * a free video, or the login screen in acquisition layout for a premium one.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.google.android.exoplayer.ExoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opening the app from a link to a video: the start takes the video's UVI to the main screen,
 * which plays it once its loading ends, unless the video is premium and the user is not.
 */
public class VideoLinkTest extends BackEndTest {

    /** Opens the app with the link as the system does: through the activity that the manifest names for it. */
    private static MainDrawerActivity openLink(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        // The package manager matches the view intent to the manifest's activity; with no match
        // this is null and the next line throws.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        // The explicit class name lets StartHarness open exactly the activity the system would
        // choose.
        view.setClassName(app, target.activityInfo.name);
        MainActivity start = StartHarness.open(view, TIMEOUT_MILLIS);
        // The start activity does not play the video itself; it hands the link on by starting the
        // main screen, which is opened from its recorded intent.
        return StartHarness.open(shadowOf(start).getNextStartedActivity(), TIMEOUT_MILLIS);
    }

    @Test
    public void aLinkToAVideoOpensTheAppOnThatVideoPlaying() throws Exception {
        // The UVI query parameter names the video to play.
        MainDrawerActivity main = openLink("ovprio02-cbi-gen://video?UVI=SWM100F01");

        Intent started = shadowOf(main).getNextStartedActivity();
        // The player chosen is the mobile HLS player activity.
        assertEquals(ExoPlayerHLSActivityMobile.class.getName(), started.getComponent().getClassName());
        // The video travels as a serialized ContentItem under the "BasicVideo" extra, and its code
        // equals the link's UVI.
        assertEquals("SWM100F01", ((ContentItem) started.getSerializableExtra("BasicVideo")).getCode());
        // The signed stream for this code is registered before the player opens, so its loading
        // finds a stream URL.
        StartHarness.giveSignedStream(main, "SWM100F01", server.getBaseUrl() + "video/hls/SWM100F01/master.m3u8", 60000);
        final ExoPlayerHLSActivity player = StartHarness.open(started, TIMEOUT_MILLIS);

        // Playing means the ExoPlayer exists and has reached STATE_READY within the timeout.
        assertTrue("the video plays", StartHarness.waitFor(() -> player.playerBehavior.getExoPlayer() != null
                && player.playerBehavior.getExoPlayer().getPlaybackState() == ExoPlayer.STATE_READY, TIMEOUT_MILLIS));
        assertTrue(player.getStatsView().isPlaying());
    }

    @Test
    public void aLinkToAPremiumVideoTakesAUserWithoutPremiumToTheSubscriptionInstead() throws Exception {
        MainDrawerActivity main = openLink("ovprio02-cbi-gen://video?UVI=LV0100");

        ShadowActivity.IntentForResult acquisition = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), acquisition.intent.getComponent().getClassName());
        // Request code 55 is the one the main screen uses for this acquisition request.
        assertEquals(55, acquisition.requestCode);
        assertEquals("LV0100", acquisition.intent.getStringExtra("UVI"));
        assertEquals("Acquisition", acquisition.intent.getStringExtra("currentLayout"));
        // and no player
        assertEquals(acquisition.intent, shadowOf(main).getNextStartedActivity());
        // Nothing else was started, so the premium video reached no player.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
