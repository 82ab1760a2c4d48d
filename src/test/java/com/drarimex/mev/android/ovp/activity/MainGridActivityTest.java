/*
 * Runs the start against the back end of BackEndTest with GRID_LAYOUT and OMA_MODE set to Y, so it
 * ends on MainGridActivity. The tests check the tiles of the home grid, the notification
 * subscription done on the first OMA run, the smaller set of tiles and the live tile for a press
 * user at a venue, and the way from a tile and back. The settings are overridden in @Before, which
 * JUnit runs after the @Before methods of BackEndTest.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.fragments.AlertsTabFragment;
import com.drarimex.mev.android.ovp.fragments.LiveFragment;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The OMA main screen: with the grid layout switched on the start ends on the home grid of tiles,
 * and each tile opens its screen.
 */
public class MainGridActivityTest extends BackEndTest {

    @Before
    public void switchOnOmaGrid() {
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    /**
     * The grid screen uses the support-library Toolbar, not the platform one.
     */
    private static String title(MainGridActivity grid) {
        return ((Toolbar) grid.findViewById(OvpViewIds.toolbar)).getTitle().toString();
    }

    /**
     * Fails unless HomeFragment is on top, then gives its view for looking up tiles.
     */
    private static View home(MainGridActivity grid) {
        assertTrue(grid.findTopFragment() instanceof HomeFragment);
        return grid.findTopFragment().getView();
    }

    @Test
    public void theStartEndsOnTheTilesAndATileOpensItsScreen() throws Exception {
        // startMainScreen runs the whole start and returns the screen it ends on, here the grid.
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);

        assertEquals("Home", title(grid));
        assertEquals(Arrays.asList("Alerts", "Contacts", "Schedule", "Sports", "IBC", "Venues", "Athletes", "Medals",
                "Photo gallery", "Notifications"), StartHarness.texts(home(grid).findViewById(OvpViewIds.listView)));
        // no venue connected: no live tile
        assertEquals(View.GONE, home(grid).findViewById(OvpViewIds.live_element).getVisibility());
        // the first run subscribed every OMA notification category, its topic recorded
        assertEquals(Collections.singleton("1111111111"), AppPreferences.getStringSetFor(grid, "OmaNewNotifications"));
        // The first-run flag is cleared once that subscription has been done.
        assertFalse(AppPreferences.isFirstOmaRunPending(grid));

        // The Alerts tile puts AlertsTabFragment on top under the title Alerts; back then returns
        // to the home grid and its title.
        StartHarness.openTile(grid, "Alerts", TIMEOUT_MILLIS);
        assertTrue(grid.findTopFragment() instanceof AlertsTabFragment);
        assertEquals("Alerts", title(grid));

        grid.onBackPressed();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        home(grid);
        assertEquals("Home", title(grid));
    }

    @Test
    public void aPressUserAtAVenueGetsTheLiveTileButNoOperationsTiles() throws Exception {
        // Venue info saved before the start: a venue code, the role press and an organisation
        // name, which the home screen shows in its text and which cut the tiles down to four.
        AppConfig.saveVenueInfo(RuntimeEnvironment.getApplication(), "STA", "press", "ACME");
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);

        assertEquals("Logged in as ACME connected at STA", ((TextView) home(grid).findViewById(OvpViewIds.text_grid_oma)).getText().toString());
        assertEquals(Arrays.asList("Schedule", "Sports", "Athletes", "Medals"),
                StartHarness.texts(home(grid).findViewById(OvpViewIds.listView)));

        View live = home(grid).findViewById(OvpViewIds.live_element);
        assertEquals(View.VISIBLE, live.getVisibility());
        // With a venue saved the live tile shows, and its click opens LiveFragment.
        live.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(grid.findTopFragment() instanceof LiveFragment);
    }
}
