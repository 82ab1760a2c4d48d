/*
 * Follows ads shown before a video. A player opened from the home page starts
 * ExoPlayerHLSAdActivity for result; the ad screen plays its ad or finishes, and the player only
 * starts its own video once the result is delivered through receiveResult.
 * StartHarness.giveSignedStream is called for each code before the screen that plays it opens,
 * with the URL of its master playlist and a number the player later reports as the duration in
 * milliseconds. Two further tests check that an ad screen paused and resumed leaves its former
 * HlsPlayer idle and plays on, and that an IMA ad paused and resumed leaves the video player
 * playing.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.hls.player_ads.AdPlaybackController;
import com.drarimex.mev.android.ovp.hls.player_ads.VideoPlayer;
import com.drarimex.mev.android.ovp.hls.source.HlsPlayer;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.google.android.exoplayer.ExoPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Ads before a video: a preroll of the ads feed plays in the ad screen and can be skipped after
 * its seconds, then the video plays.
 */
public class PlayerAdsTest extends BackEndTest {

    /**
     * The rowing video, reached through the recommended tab of a swimming video, first opens the
     * ad screen with the preroll AD0001, whose skip button only works after its seconds.
     */
    @Test
    public void aRowingVideoPlaysThePrerollOfTheAdsFeedFirstWhichCanBeSkippedAfterItsSeconds() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        swimming.findViewById(OvpViewIds.radioRecomm).performClick();
        StartHarness.settle(TIMEOUT_MILLIS);
        StartHarness.texts(swimming.statsContainer);
        StartHarness.inTile(swimming.statsContainer, "Men's Single Sculls Final", OvpViewIds.play_button).performClick();
        final ExoPlayerHLSActivity rowing = StartHarness.open(shadowOf(swimming).getNextStartedActivity(), TIMEOUT_MILLIS);

        // Opening the rowing video starts the ad screen for result, before any video plays.
        ShadowActivity.IntentForResult ad = shadowOf(rowing).getNextStartedActivityForResult();
        assertEquals(ExoPlayerHLSAdActivity.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals("AD0001", ((ContentItem) ad.intent.getSerializableExtra("BasicVideo")).getCode());
        // The ad's stream is given before the ad screen opens, since the screen plays it on start.
        StartHarness.giveSignedStream(main, "AD0001", server.getBaseUrl() + "video/hls/AD0001/master.m3u8", 15000);
        final ExoPlayerHLSAdActivity adScreen = StartHarness.open(ad.intent, TIMEOUT_MILLIS);
        assertTrue("the ad plays", StartHarness.waitFor(() -> StartHarness.isReady(adScreen.hlsPlayer), TIMEOUT_MILLIS));
        assertEquals(View.VISIBLE, adScreen.skipButton.getVisibility());
        // The skip button shows at once but cannot be clicked until its countdown ends.
        assertFalse(adScreen.skipButton.isClickable());

        // Advancing the main looper's clock by 5 seconds runs the countdown without real waiting,
        // after which the button reads Skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Skip", adScreen.skipButton.getText().toString());
        adScreen.skipButton.performClick();
        assertTrue(adScreen.isFinishing());

        // The rowing stream is given now, after the ad, and the cancelled result is what makes the
        // player start it.
        StartHarness.giveSignedStream(main, "ROM001F01", server.getBaseUrl() + "video/hls/ROM001F01/master.m3u8", 60000);
        shadowOf(rowing).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
        assertTrue("the video plays", StartHarness.waitFor(() -> StartHarness.isReady(rowing.playerBehavior.videoPlayer), TIMEOUT_MILLIS));
    }

    /**
     * With IMA and VAST3 ads on the ad server has no ad, so the ad screen finishes at once and the
     * video plays once its result comes back.
     */
    @Test
    public void withImaAdsTheAdServerHasNoAdSoTheVideoPlaysRightAfterTheAdScreen() throws Exception {
        server.overrideSetting("IMA_ADS", "Y");
        server.overrideSetting("VAST3_ADS", "Y");
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.giveSignedStream(main, "SWM100F01", server.getBaseUrl() + "video/hls/SWM100F01/master.m3u8", 60000);
        final ExoPlayerHLSActivity player = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);

        ShadowActivity.IntentForResult ad = shadowOf(player).getNextStartedActivityForResult();
        // This ad screen is started with request code 11.
        assertEquals(11, ad.requestCode);
        ExoPlayerHLSAdActivity adScreen = StartHarness.open(ad.intent, TIMEOUT_MILLIS);
        assertTrue(adScreen.isFinishing());
        // The player has not started its video: it waits for the ad screen's result.
        assertFalse(StartHarness.isReady(player.playerBehavior.videoPlayer));

        shadowOf(player).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
        assertTrue("the video plays", StartHarness.waitFor(() -> StartHarness.isReady(player.playerBehavior.videoPlayer), TIMEOUT_MILLIS));
    }

    /**
     * The ad screen is built directly with a CounterItem for AD0001 so its controller can pause
     * and resume it.
     */
    @Test
    public void anAdScreenPausedAndResumedLetsItsFormerStreamPlayerGoAndPlaysOn() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.giveSignedStream(main, "AD0001", server.getBaseUrl() + "video/hls/AD0001/master.m3u8", 15000);
        Intent intent = new Intent(main, ExoPlayerHLSAdActivity.class).putExtra("BasicVideo", new CounterItem("AD0001"));
        ActivityController<ExoPlayerHLSAdActivity> controller = Robolectric.buildActivity(ExoPlayerHLSAdActivity.class, intent).setup();
        final ExoPlayerHLSAdActivity adScreen = controller.get();
        assertTrue("the ad plays", StartHarness.waitFor(() -> StartHarness.isReady(adScreen.hlsPlayer), TIMEOUT_MILLIS));
        // Kept to check after the cycle: the former player must be left idle while the ad screen's
        // player, old or new, becomes ready again.
        HlsPlayer former = adScreen.hlsPlayer;

        controller.pause().resume();
        assertEquals(ExoPlayer.STATE_IDLE, former.getExoPlayer().getPlaybackState());
        assertTrue("the ad plays on", StartHarness.waitFor(() -> StartHarness.isReady(adScreen.hlsPlayer), TIMEOUT_MILLIS));
    }

    /**
     * Builds an ad player outside any screen and checks that pausing and resuming an ad leaves its
     * video player playing.
     */
    @Test
    public void anImaAdResumedAfterItsPausePlaysOn() throws Exception {
        VideoPlayer videoPlayer = new VideoPlayer(RuntimeEnvironment.getApplication());
        AdPlaybackController controls = new AdPlaybackController(videoPlayer.getContext(), videoPlayer, null);
        // initAdPlayer is called before getAdPlayer, which then gives the VideoAdPlayer the IMA
        // SDK would drive.
        controls.initAdPlayer();
        VideoAdPlayer adPlayer = controls.getAdPlayer();
        adPlayer.loadAd(server.getBaseUrl() + "video/hls/AD0001/master.m3u8");
        videoPlayer.start();

        adPlayer.pauseAd();
        adPlayer.resumeAd();
        assertTrue(videoPlayer.isPlaying());
    }
}
