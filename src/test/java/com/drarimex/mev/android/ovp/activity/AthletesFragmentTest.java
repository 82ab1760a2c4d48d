/*
 * Drives the grid home with GRID_LAYOUT and OMA_MODE both set to "Y". A tap on the "Athletes" tile
 * must bring up AthletesFragment. Typing "hart" must offer one suggestion, and picking it lists
 * that athlete's videos. A play button then starts the player with the item's code. Each step
 * waits on StartHarness.settle before the screen is checked.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.model.ContentItem;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * OMA: the interviews of an athlete found by name, from the athletes tile of the grid home.
 */
public class AthletesFragmentTest extends BackEndTest {

    /**
     * Runs before each test, so the overrides are in place before the test starts the main screen.
     */
    @Before
    public void switchOnOmaGrid() {
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    @Test
    public void theAthletesTileFindsTheInterviewsOfTheAthletePicked() throws Exception {
        MainGridActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        GridView tiles = (GridView) main.findTopFragment().getView().findViewById(OvpViewIds.listView);
        StartHarness.texts(tiles);
        StartHarness.row(tiles, "Athletes").performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(main.findTopFragment() instanceof AthletesFragment);

        // The query is typed without submitting (second argument false). The one suggestion
        // expected below, "Mia HARTLEY", matches the lower-case "hart" in spite of its capitals.
        View screen = main.findTopFragment().getView();
        ((SearchView) screen.findViewById(OvpViewIds.search_text)).setQuery("hart", false);
        Thread.sleep(200);
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        RecyclerView suggestions = (RecyclerView) screen.findViewById(OvpViewIds.search_list);
        assertEquals(Arrays.asList("Mia HARTLEY"), StartHarness.texts(suggestions));
        StartHarness.row(suggestions, "Mia HARTLEY").performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        View results = screen.findViewById(OvpViewIds.list_search_videos);
        // Reads as two tiles for the same event, each giving its title and then its sport.
        assertEquals(Arrays.asList("Women's 200m Butterfly", "Swimming", "Women's 200m Butterfly", "Swimming"), StartHarness.texts(results));
        StartHarness.inTile(results, "Women's 200m Butterfly", OvpViewIds.play_button).performClick();
        // The tap starts an activity instead of changing fragments, so the item is read from the
        // next started intent under the "BasicVideo" extra.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("INT0101", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }
}
