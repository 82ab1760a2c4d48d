/*
 * Plays a swimming final from the home page and drives the controls around the player: the
 * recommended, tweet and timeline tabs listed in statsContainer, the audio popup with its
 * commentary tracks and volume, the share dialog, the cast button and the landscape fullscreen
 * toggle. openTab clicks a tab, waits for it to settle and returns the texts it shows;
 * openAudioMenu clicks the microphone button and returns the popup window last shown by the
 * application. Streams of videos played further on are given through StartHarness.giveSignedStream
 * before those videos open.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.model.ContentItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The panels and buttons around a video: recommended videos, tweets, the audio menu, sharing and
 * the cast button.
 */
public class PlayerPanelsTest extends BackEndTest {

    /**
     * Reads the texts only after settle, so a tab whose feed loads in the background is read once
     * filled.
     */
    private static List<String> openTab(ExoPlayerHLSActivity player, int tab) {
        player.findViewById(tab).performClick();
        StartHarness.settle(TIMEOUT_MILLIS);
        return StartHarness.texts(player.statsContainer);
    }

    private static PopupWindow openAudioMenu(ExoPlayerHLSActivity player) {
        player.findViewById(OvpViewIds.micro).performClick();
        // Robolectric records the latest PopupWindow on the application, which is the menu just
        // opened; it must be showing.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /**
     * The tweet tab lists handles and tweet texts from its feed, and a tile of the recommended tab
     * starts the mobile player for that video.
     */
    @Test
    public void theRecommendedAndTwitterTabsShowTheirFeedsAndARecommendedVideoPlays() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity player = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);

        List<String> tweets = openTab(player, OvpViewIds.radioTwitter);
        assertTrue(tweets.toString(), tweets.containsAll(Arrays.asList("@ovp_swimming",
                "Hartley touches first in the 100m freestyle final! #Swimming", "@poolside_fan")));

        List<String> recommended = openTab(player, OvpViewIds.radioRecomm);
        assertTrue(recommended.toString(), recommended.containsAll(Arrays.asList("Men's Single Sculls Final NZL vs GBR", "Men's 100m Final USA vs JPN")));
        // Playing the recommended tile starts ExoPlayerHLSActivityMobile with ATM100F01 as its
        // content.
        StartHarness.inTile(player.statsContainer, "Men's 100m Final", OvpViewIds.play_button).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(ExoPlayerHLSActivityMobile.class.getName(), next.getComponent().getClassName());
        assertEquals("ATM100F01", ((ContentItem) next.getSerializableExtra("BasicVideo")).getCode());
    }

    @Test
    public void aVideoWithoutRecommendationsRecommendsTheVideosOfTheHomePage() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        openTab(swimming, OvpViewIds.radioRecomm);
        StartHarness.inTile(swimming.statsContainer, "Men's Single Sculls Final", OvpViewIds.play_button).performClick();
        // The rowing video has no recommendations of its own, so its recommended tab falls back to
        // the videos of the home page, such as Channel 1.
        ExoPlayerHLSActivity rowing = StartHarness.open(shadowOf(swimming).getNextStartedActivity(), TIMEOUT_MILLIS);

        List<String> recommended = openTab(rowing, OvpViewIds.radioRecomm);
        assertTrue(recommended.toString(), recommended.containsAll(Arrays.asList("Channel 1", "Men's 100m Freestyle Final AUS vs JPN")));
    }

    @Test
    public void theAudioMenuOffersTheCommentariesOfTheVideoOrSaysThatThereAreNone() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        // The swimming video has no other audio, so the menu says so.
        assertTrue(StartHarness.texts(openAudioMenu(swimming).getContentView()).contains("No other audio is available."));

        // The athletics video gets a master playlist and English and French audio playlists; the
        // durations 60000 and 59000 set the French one apart, so the audio player's duration tells
        // which track plays.
        String stream = server.getBaseUrl() + "video/hls/ATM100F01/";
        StartHarness.giveSignedStream(main, "ATM100F01", stream + "master.m3u8", 60000);
        StartHarness.giveSignedStream(main, "ATM100F01", stream + "audio_eng.m3u8", 60000);
        StartHarness.giveSignedStream(main, "ATM100F01", stream + "audio_fra.m3u8", 59000);
        openTab(swimming, OvpViewIds.radioRecomm);
        StartHarness.inTile(swimming.statsContainer, "Men's 100m Final", OvpViewIds.play_button).performClick();
        final ExoPlayerHLSActivity athletics = StartHarness.open(shadowOf(swimming).getNextStartedActivity(), TIMEOUT_MILLIS);
        assertTrue(StartHarness.waitFor(() -> StartHarness.isReady(athletics.playerBehavior.videoPlayer)
                && StartHarness.isReady(athletics.playerBehavior.audioPlayer), TIMEOUT_MILLIS));
        // The audio player starts on a track of 60000 ms, not the French one.
        assertEquals(60000, athletics.playerBehavior.audioPlayer.getExoPlayer().getDuration());

        View menu = openAudioMenu(athletics).getContentView();
        assertTrue(StartHarness.texts(menu).containsAll(Arrays.asList("English commentary", "French commentary")));
        ArrayList<View> french = new ArrayList<View>();
        // findViewsWithText collects views whose text contains the string, ignoring case; the
        // first one found is clicked.
        menu.findViewsWithText(french, "French commentary", View.FIND_VIEWS_WITH_TEXT);
        french.get(0).performClick();
        assertTrue(StartHarness.waitFor(() -> StartHarness.isReady(athletics.playerBehavior.audioPlayer), TIMEOUT_MILLIS));
        // After the switch the audio player must report 59000, the French playlist's duration.
        assertEquals("the French stream", 59000, athletics.playerBehavior.audioPlayer.getExoPlayer().getDuration());
    }

    @Test
    public void shareOffersTheVideoToTheSocialAppsThatSendTextAndCastFindsNoDevice() throws Exception {
        // Cast is switched on in the settings before the start so the player sets up its session
        // manager.
        server.overrideSetting("CHROMECAST_ENABLED", "Y");
        // Twitter is installed, with its activity that sends text
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(twitter);
        // An ACTION_SEND filter for text/plain makes the registered activity the one app the share
        // dialog can list.
        IntentFilter sendsText = new IntentFilter(Intent.ACTION_SEND);
        sendsText.addDataType("text/plain");
        packages.addIntentFilterForActivity(twitter, sendsText);
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity player = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);

        // cast is set up, but with no device in reach its button stays hidden and the video plays here
        assertNotNull(player.sessionManager);
        // Cast is set up, but with no route in reach its button stays hidden and no cast session
        // exists.
        assertEquals(View.GONE, player.mediaController.findViewById(OvpViewIds.media_route_button).getVisibility());
        assertNull(player.castSession);

        player.mediaController.findViewById(OvpViewIds.share).performClick();
        AlertDialog targets = ShadowAlertDialog.getLatestAlertDialog();
        // Only the one registered text sender is listed; clicking it starts a VIEW intent rather
        // than a SEND.
        assertEquals(1, targets.getListView().getAdapter().getCount());
        shadowOf(targets).clickOnItem(0);
        // the tweet links to the video that plays, by its title and UVI
        Intent tweet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The url query parameter of the intent's data holds the share link: without its own query
        // it is the base URL plus social/share, and its title and uvi parameters name the playing
        // video.
        Uri link = Uri.parse(tweet.getData().getQueryParameter("url"));
        assertEquals(server.getBaseUrl() + "social/share", link.buildUpon().clearQuery().build().toString());
        assertEquals("Men's 100m Freestyle Final", link.getQueryParameter("title"));
        assertEquals("SWM100F01", link.getQueryParameter("uvi"));
    }

    @Test
    public void aReplayListsItsPartsInTheTimelineTabWhichASingleVideoHasNot() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        // A single video has its timeline tab disabled, while the replay of the same title enables
        // it.
        assertFalse(swimming.findViewById(OvpViewIds.radioList).isEnabled());

        ExoPlayerHLSActivity replay = StartHarness.playRecommended(swimming, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        assertTrue(replay.findViewById(OvpViewIds.radioList).isEnabled());
        // its two parts, named after their event: the race between its countries, and the ceremony
        assertEquals(Arrays.asList("Men's 100m Freestyle Final BRA vs FRA", "Men's 100m Freestyle Final"),
                openTab(replay, OvpViewIds.radioList));
    }

    /**
     * The +land qualifier runs this test with the device in landscape.
     */
    @Test
    @Config(qualifiers = "+land")
    public void inLandscapeTheFullscreenButtonHidesTheControlsAndATapBringsThemBack() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity player = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        assertEquals(View.VISIBLE, player.topBar.getVisibility());

        // The fullscreen button toggles the top bar: one click hides it and a second click brings
        // it back.
        player.mediaController.findViewById(OvpViewIds.fullscreen).performClick();
        assertEquals(View.GONE, player.topBar.getVisibility());
        player.mediaController.findViewById(OvpViewIds.fullscreen).performClick();
        assertEquals(View.VISIBLE, player.topBar.getVisibility());
    }

    @Test
    public void theVolumeOfAVideoWithoutOtherAudioIsLoweredFromTheAudioMenu() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ExoPlayerHLSActivity swimming = StartHarness.playFromHome(main, "Men's 100m Freestyle Final", TIMEOUT_MILLIS);
        View menu = openAudioMenu(swimming).getContentView();
        // The volume level is shown by progress_bar_volume inside the audio popup.
        ProgressBar volume = (ProgressBar) menu.findViewById(OvpViewIds.progress_bar_volume);
        int before = volume.getProgress();

        menu.findViewById(OvpViewIds.btn_less_volume).performClick();
        // One press of the lower-volume button takes exactly one step off the progress, e.g. from
        // 10 to 9.
        assertEquals(before - 1, volume.getProgress());
    }
}
