/*
 * Checks the HLS player screen from each way it is opened: a home tile, a recommended replay, a
 * playlist, a channel tile, the live section, AppConfig.playVideo and AppConfig.setChannelTarget.
 * Each back-end test starts its own BackendServer, starts the main screen and hands the harness a
 * signed stream URL for a code. It then polls until playerBehavior's ExoPlayer reaches a playback
 * state. The setChannelTarget test needs no back end: it writes a one-segment playlist to a
 * temporary folder and registers its URL with ShadowMediaPlayer. After each test the server is
 * stopped, and the crashes recorded since the start must be none.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.server.BackendServer;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.google.android.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Playing a video: the player resolves the video's UVI at the back end and plays its HLS stream
 * signed with the handshake's token, or plays the stream that a channel names.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerHLSActivityTest {

    /**
     * Upper bound for every wait in these tests, in milliseconds: 30 seconds.
     */
    private static final long TIMEOUT_MILLIS = 30000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test that starts a back end; the setChannelTarget test leaves it null.
     */
    private BackendServer server;

    @Before
    public void recordCrashes() {
        // Crash recording starts before anything else so that the check after the test covers all
        // of it.
        StartHarness.recordCrashes();
    }

    @After
    public void stopBackEnd() {
        StartHarness.stopBackEnd(server);
        // A crash recorded during the test fails it here even when all its assertions passed; an
        // empty list prints as "[]".
        assertEquals("crashes", "[]", StartHarness.getCrashes().toString());
    }

    /** A stream: its HLS playlist, with a one-minute media that the MediaPlayer plays. */
    private String stream(String name) throws Exception {
        // The playlist names one 10-second segment and ends with EXT-X-ENDLIST, so it reads as a
        // finished stream, not a live one.
        File playlist = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(playlist)) {
            out.write(("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment0.ts\n#EXT-X-ENDLIST\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String url = playlist.toURI().toString();
        // The media is registered under the playlist's file URI with a 60000 ms duration and a
        // preparation delay of 0, so a MediaPlayer given that URI prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    /** Lets the playlist load on its thread and the main looper run, until the state is reached. */
    private static void waitForState(final ExoPlayerHLSActivity player, final int state) throws InterruptedException {
        // getExoPlayer is checked for null first because the player may not have been created yet
        // when polling starts.
        StartHarness.waitFor(() -> player.playerBehavior.getExoPlayer() != null
                && player.playerBehavior.getExoPlayer().getPlaybackState() == state, TIMEOUT_MILLIS);
    }

    @SuppressWarnings("unchecked")
    private static ExoPlayerHLSActivity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent, so whatever screen class it names is the one opened.
        // The cast is unchecked, hence the suppression above.
        Class<? extends ExoPlayerHLSActivity> screen =
                (Class<? extends ExoPlayerHLSActivity>) Class.forName(intent.getComponent().getClassName());
        // The launcher fills the caches before any player opens.
        DatabaseCache.initMaps();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * From the start, gives the stream of the code signed, taps the play button of the home page's
     * tile of that title and waits until the player is ready.
     */
    private ExoPlayerHLSActivity playFromHome(String code, String title, int durationMillis) throws Exception {
        server = StartHarness.startBackEnd();
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // The signed stream sits at the back end's base URL plus "video/hls/", the code and
        // "/master.m3u8". For SWM100F01 that ends in "video/hls/SWM100F01/master.m3u8".
        StartHarness.giveSignedStream(main, code, server.getBaseUrl() + "video/hls/" + code + "/master.m3u8", durationMillis);
        ExoPlayerHLSActivity player = StartHarness.playFromHome(main, title, TIMEOUT_MILLIS);
        waitForState(player, ExoPlayer.STATE_READY);
        return player;
    }

    @Test
    public void aVideoTappedOnTheHomePagePlaysTheStreamOfItsUviSignedWithTheHandshakeToken() throws Exception {
        ExoPlayerHLSActivity player = playFromHome("SWM100F01", "Men's 100m Freestyle Final", 60000);

        assertEquals("Men's 100m Freestyle Final", ((TextView) player.findViewById(OvpViewIds.title_event)).getText().toString());
        assertEquals(ExoPlayer.STATE_READY, player.playerBehavior.getExoPlayer().getPlaybackState());
        assertTrue(player.getStatsView().isPlaying());
    }

    @Test
    public void aReplayPlaysItsFirstPartWithTheTokenOfThatPart() throws Exception {
        server = StartHarness.startBackEnd();
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // only the part's own stream is given, signed for the part and not for the replay
        StartHarness.giveSignedStream(main, "SWM100F01", server.getBaseUrl() + "video/hls/SWM100F01/master.m3u8", 60000);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);

        // The replay is reached from the first player's recommendations. Its item stays VOD0001,
        // while the unit that plays is its first part, SWM100F01, the only stream given.
        ExoPlayerHLSActivity replay = StartHarness.playRecommended(swimming, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        waitForState(replay, ExoPlayer.STATE_READY);

        assertEquals("VOD0001", ((ContentItem) replay.getIntent().getSerializableExtra("BasicVideo")).getCode());
        assertEquals("SWM100F01", replay.playerBehavior.getCurrentUnit().getCode());
        assertEquals(ExoPlayer.STATE_READY, replay.playerBehavior.getExoPlayer().getPlaybackState());
    }

    @Test
    public void aPlaylistOnTheHomePagePlaysTheStreamOfItsFileFromItsFirstPart() throws Exception {
        // The code given here is the playlist's own, PL0001, not the code of one of its parts.
        ExoPlayerHLSActivity player = playFromHome("PL0001", "The swimming finals", 20000);

        // the playlist's file, with the title it gives
        assertEquals("The swimming finals", player.getUviData().getCurrent().getArtist());
        assertEquals(ExoPlayer.STATE_READY, player.playerBehavior.getExoPlayer().getPlaybackState());
        // in its first part: the first 10 of its 20 seconds
        assertTrue(player.playerBehavior.getExoPlayer().getCurrentPosition() < 10000);
    }

    @Test
    public void theChannelOfTheHomePagePlaysTheStreamThatTheResolverGivesIt() throws Exception {
        // 3600000 ms is one hour of stream for the channel.
        ExoPlayerHLSActivity player = playFromHome("CH0001", "Channel 1", 3600000);

        assertEquals(ExoPlayer.STATE_READY, player.playerBehavior.getExoPlayer().getPlaybackState());
    }

    /** Opens the live section of the main screen and taps the play button of the tile of that title. */
    private static ExoPlayerHLSActivity playLive(MainDrawerActivity main, String title) throws Exception {
        StartHarness.openSection(main, "Live", TIMEOUT_MILLIS);
        // The live grid is looked up in the top fragment once the section has opened, and its
        // texts are read before the tile is searched.
        View live = main.findTopFragment().getView().findViewById(OvpViewIds.gridview_live);
        StartHarness.texts(live);
        StartHarness.inTile(live, title, OvpViewIds.play_button).performClick();
        // The tap only records the started intent; StartHarness.open builds the player from it.
        return StartHarness.open(shadowOf(main).getNextStartedActivity(), TIMEOUT_MILLIS);
    }

    @Test
    public void aLiveEventPlaysTheStreamOfItsSessionWithItsCommentary() throws Exception {
        server = StartHarness.startBackEnd();
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.giveSignedStream(main, "LV0001", server.getBaseUrl() + "video/hls/LV0001/master.m3u8", 3600000);
        // Both streams go under the event's code LV0001: master.m3u8 for the picture and
        // audio_eng.m3u8 for the commentary.
        StartHarness.giveSignedStream(main, "LV0001", server.getBaseUrl() + "video/hls/LV0001/audio_eng.m3u8", 3600000);

        final ExoPlayerHLSActivity player = playLive(main, "Men's 100m Final");

        // Live play uses separate video and audio tracks, each with its own ExoPlayer, and both
        // must be ready. videoTrack is null-checked first because it may not exist yet when
        // polling starts.
        assertTrue("picture and commentary play", StartHarness.waitFor(() -> player.playerBehavior.videoTrack != null
                && player.playerBehavior.videoTrack.getExoPlayer().getPlaybackState() == ExoPlayer.STATE_READY
                && player.playerBehavior.audioTrack.getExoPlayer().getPlaybackState() == ExoPlayer.STATE_READY, TIMEOUT_MILLIS));
        // The unit playing has its own code, ATM100F01, distinct from the event's LV0001.
        assertEquals("ATM100F01", player.playerBehavior.getCurrentUnit().getCode());
        // live: no time to show
        assertEquals(View.GONE, player.findViewById(OvpViewIds.time).getVisibility());
    }

    @Test
    public void aLiveEventWhoseCoverageHasNotBegunSaysWhenItBegins() throws Exception {
        server = StartHarness.startBackEnd();
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity player = playLive(main, "Women's Tournament");
        // One second of main-looper time lets the countdown show; no stream is given for this
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, player.findViewById(OvpViewIds.countdown_Layout).getVisibility());
        String countdown = ((TextView) player.findViewById(OvpViewIds.countdown_text)).getText().toString();
        // The start time is any two-digit hour and minute, e.g. "Coming up Hockey\nCoverage starts
        // at 09:45", since the real time is not fixed.
        assertTrue(countdown, countdown.matches("Coming up Hockey\nCoverage starts at \\d\\d:\\d\\d"));
        // No ExoPlayer is made while the countdown shows.
        assertNull(player.playerBehavior.getExoPlayer());
    }

    @Test
    public void aVideoThatTheResolverDoesNotKnowShowsAnErrorWhoseOkLeavesThePlayer() throws Exception {
        server = StartHarness.startBackEnd();
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // No signed stream is given for SWM100F09, unlike the codes played in the other tests.
        AppConfig.playVideo(new CounterItem("SWM100F09"), main);

        ExoPlayerHLSActivity player = StartHarness.open(shadowOf(main).getNextStartedActivity(), TIMEOUT_MILLIS);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        // The ExoPlayer exists after the toast but is not ready.
        assertNotEquals(ExoPlayer.STATE_READY, player.playerBehavior.getExoPlayer().getPlaybackState());

        // the stream does not come within the player's wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // After 25 seconds of main-looper time the latest dialog must be showing, with the same
        // "Error" message as the toast.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the click, after which the player is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aChannelStartsPlayingItsStreamOnThePlayerScreen() throws Exception {
        String url = stream("channel.m3u8");
        // A plain Activity is enough to start the player from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        AppConfig.setChannelTarget(url, new CounterItem("CHN001"), home);
        Intent started = shadowOf(home).getNextStartedActivity();
        // The playlist's file URL is passed unchanged in the "url" extra.
        assertEquals(url, started.getStringExtra("url"));

        // open fills DatabaseCache before building the player, as the launcher would.
        ExoPlayerHLSActivity player = open(started);
        waitForState(player, ExoPlayer.STATE_READY);

        assertEquals(ExoPlayer.STATE_READY, player.playerBehavior.getExoPlayer().getPlaybackState());
        assertTrue(player.getStatsView().isPlaying());
    }
}
