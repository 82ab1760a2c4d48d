/*
 * Starts the main screen against the test back end and reads the texts of the home grid's tiles
 * through tiles. The first test looks for a set of texts in any order and then plays a video tile.
 * The second test leaves for another section, stops the back end and comes back, so a reload from
 * the server could not give the same tiles.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The home page that the start opens, from the back end's home feed.
 */
public class HomeFragmentTest extends BackEndTest {

    private static List<String> tiles(MainDrawerActivity main) {
        // Gathers the texts of every tile in the home listView, as StartHarness.texts collects
        // them.
        return StartHarness.texts(main.findTopFragment().getView().findViewById(OvpViewIds.listView));
    }

    @Test
    public void theHomePageShowsTheTilesOfItsFeedAndAVideoTilePlays() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof HomeFragment);
        List<String> tiles = tiles(main);
        // the channel, the latest news, a video with its sport, the photo of the day, an athlete
        assertTrue(tiles.toString(), tiles.containsAll(Arrays.asList("Channel 1", "New Zealand through to the hockey semi-finals",
                "Swimming", "Men's 100m Freestyle Final AUS vs JPN", "Photos of the day", "Mia HARTLEY", "Australia")));

        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.listView);
        StartHarness.inTile(grid, "Men's 100m Freestyle Final", OvpViewIds.play_button).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        // The video tile's play button starts the player with that video's code in BasicVideo.
        assertEquals("SWM100F01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }

    @Test
    public void backFromASectionTheHomePageShowsTheTilesItHadWithoutLoadingThemAgain() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        List<String> tiles = tiles(main);
        StartHarness.openSection(main, "Most watched", TIMEOUT_MILLIS);
        // With the back end stopped, the tiles shown after going back can only be the ones the
        // home page kept.
        server.stop();

        main.onBackPressed();
        // settle waits for the back navigation, and any work it starts, to finish.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        assertTrue(main.findTopFragment() instanceof HomeFragment);
        assertEquals(tiles, tiles(main));
    }
}
