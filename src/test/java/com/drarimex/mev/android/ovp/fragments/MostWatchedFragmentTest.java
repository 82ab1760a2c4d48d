/*
 * Opens the drawer's "Most watched" section and checks that the back end's ranked feed shows as
 * tiles and that a tile's play button starts the player with that tile's video.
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

/**
 * The most watched videos, ranked, from the back end's feed.
 */
public class MostWatchedFragmentTest extends BackEndTest {

    @Test
    public void theMostWatchedVideosShowInTheirRankAndPlay() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Most watched", TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof MostWatchedFragment);
        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.list_features);
        // Each tile gives three texts: sport, title and rank, in rank order.
        assertEquals(Arrays.asList("Swimming", "Men's 100m Freestyle Final", "1", "Athletics", "Men's 100m Final", "2",
                "Hockey", "Women's Tournament", "3"), StartHarness.texts(grid));

        // Tapping the play button of the third tile must start an activity whose intent carries
        // that item's ContentItem under "BasicVideo". The code is compared with the feed's item.
        StartHarness.inTile(grid, "Women's Tournament", OvpViewIds.play_button).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("HOW001G01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }
}
