/*
 * Opens the Features section, checks the tiles of the last day, steps back one day with prevDay
 * and plays a tile of that day. The grid view is looked up once and read again after the day
 * changes, so the test expects the same view to be refilled in place.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;

import org.junit.Test;

import java.util.Arrays;

/**
 * The features of a day, from the back end's features feeds.
 */
public class FeaturesFragmentTest extends BackEndTest {

    @Test
    public void theFeaturesOfTheLastDayShowAndThePreviousDayBringsItsOwnWhichPlay() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Features", TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof FeaturesFragment);
        View screen = main.findTopFragment().getView();
        View grid = screen.findViewById(OvpViewIds.list_features);
        assertEquals(Arrays.asList("Golf", "Men's Individual Stroke Play"), StartHarness.texts(grid));
        // The last day is shown first, so there is no next day to go to.
        assertFalse(screen.findViewById(OvpViewIds.nextDay).isEnabled());

        screen.findViewById(OvpViewIds.prevDay).performClick();
        // settle waits for the previous day's feed to load before the date and the tiles are read.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertEquals("01 - August", ((TextView) screen.findViewById(OvpViewIds.selectedDay)).getText().toString());
        assertEquals(Arrays.asList("Swimming", "Men's 100m Freestyle", "Rowing", "Men's Single Sculls"), StartHarness.texts(grid));

        StartHarness.inTile(grid, "Single Sculls", OvpViewIds.play_button).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        // The player receives the tile's item as the serializable BasicVideo extra, and its code
        // names the feature that was tapped.
        assertEquals("FEA0102", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }
}
