/*
 * Plays a swimming final from the home page and checks what shows over the video while it plays:
 * the stats tab with the results of its event, the missing stats tab of a video whose event has
 * none, and the moment markers on a replay's timeline. Screens are opened through StartHarness
 * helpers, and settle is awaited after a tab click so the view is read only once its feed has
 * loaded.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.google.android.exoplayer.ExoPlayer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * What shows over a video while it plays: the statistics of its event and the moments of its
 * timeline.
 */
public class PlayerOverlaysTest extends BackEndTest {

    @Test
    public void theStatsTabOffersTheScreensOfTheEventAndShowsItsResults() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity player = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);

        // an event with statistics opens them on a phone
        assertEquals(View.VISIBLE, player.statsButtonBar.getVisibility());
        // The first child of radioGroup is the Results screen of the event.
        RadioButton results = (RadioButton) player.radioGroup.getChildAt(0);
        assertEquals("Results", results.getText().toString());
        results.performClick();
        StartHarness.settle(TIMEOUT_MILLIS);

        List<String> shown = StartHarness.texts(player.statsContainer);
        // containsAll allows other cells in any order; the list's text becomes the failure
        // message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Rank", "Lucas FERREIRA", "BRA", "47.52")));
        assertCellsHaveWidth(player.statsContainer, "Rank", "Name", "NOC");
    }

    @Test
    public void anEventWithoutStatisticsHasNoStatsTab() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        // playRecommended opens the rowing video from the recommended tab of the swimming one.
        ExoPlayerHLSActivity rowing = StartHarness.playRecommended(swimming, "Men's Single Sculls Final", TIMEOUT_MILLIS);

        RadioButton stats = (RadioButton) rowing.findViewById(OvpViewIds.radioStats);
        // The stats radio is disabled and the group that would hold the event's screens has no
        // children.
        assertFalse(stats.isEnabled());
        assertEquals(0, rowing.radioGroup.getChildCount());
    }

    @Test
    public void aReplayMarksItsTimelineWithTheMomentsThatTheEventsSettingsKeep() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // The replay's stream is given before it opens so its player can reach STATE_READY.
        StartHarness.giveSignedStream(main, "SWM100F01", server.getBaseUrl() + "video/hls/SWM100F01/master.m3u8", 60000);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        // Picking the same title from the recommended tab opens a replay of the event rather than
        // the single video.
        final ExoPlayerHLSActivity replay = StartHarness.playRecommended(swimming, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        // The markers are counted only once the replay's player is ready and the screen has
        // settled.
        assertTrue(StartHarness.waitFor(() -> replay.playerBehavior.videoPlayer != null
                && replay.playerBehavior.videoPlayer.getExoPlayer().getPlaybackState() == ExoPlayer.STATE_READY, TIMEOUT_MILLIS));
        StartHarness.settle(TIMEOUT_MILLIS);

        // five moments, more than the three the swimming settings show at once: the start always
        // shows, the splits and the finish every other one
        assertEquals(3, replay.getStatsView().getmIconsBar().getFramesPreviewPoint().size());
    }
}
