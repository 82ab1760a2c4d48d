/*
 * Checks the venue screen of the OMA grid layout. Before each test the back end is switched to
 * grid layout and OMA mode, the main screen starts and the Venues tile opens. The open helper
 * returns to the maps fragment if a detail screen is on top, picks the Main Stadium in the venues
 * list, then picks rows of the details list in order and returns the top fragment's view. title
 * reads the toolbar so each screen can be identified by its title as well as its texts.
 */
package com.drarimex.mev.android.ovp.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.fragments.MapsFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * The venue combos on top of the venue screen of the OMA grid: a venue, then its information,
 * contacts, layouts, service hours and exterior, each from the back end's data.
 */
public class ControlOMAVenueCombosTest extends BackEndTest {

    /**
     * Set in openVenues before every test; each test starts again from the Venues tile.
     */
    private MainGridActivity grid;

    @Before
    public void openVenues() throws Exception {
        // The settings are overridden before the start, so the start reads them when it loads the
        // back end's settings.
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
        grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openTile(grid, "Venues", TIMEOUT_MILLIS);
    }

    /**
     * The position is used as both the child index and the adapter position, which match only
     * while the list shows its first row at the top.
     */
    private static void pick(ExpandableListView list, int position) {
        StartHarness.texts(list);
        // Each pick must settle within the timeout, so the next lookup sees the screen the click
        // opened or the rows it expanded.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private ExpandableListView list(int id) {
        // Both lists live in the top fragment's view, so this lookup depends on the maps fragment
        // being on top.
        return (ExpandableListView) grid.findTopFragment().getView().findViewById(id);
    }

    /**
     * Picks the Main Stadium on the venue screen, then the rows of its details at these positions.
     *
     * @return the screen that the last row opened
     */
    private View open(int... rows) {
        // A detail screen left on top by an earlier call is closed with a single back press.
        if (!(grid.findTopFragment() instanceof MapsFragment)) {
            grid.onBackPressed();
            assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        }
        // Position 0 is the empty choice, so position 5 is the fifth venue by name: Aquatics
        // Centre 1, Broadcast Centre 2, Golf Course 3, Hockey Centre 4, Main Stadium 5.
        pick(list(OvpViewIds.venue_combos_venues_list), 5);
        ExpandableListView details = list(OvpViewIds.venue_combos_services_list);
        // A row that heads a group expands it, adding rows below; a leaf row opens its screen.
        for (int row : rows) {
            pick(details, row);
        }
        return grid.findTopFragment().getView();
    }

    private String title() {
        return ((Toolbar) grid.findViewById(OvpViewIds.toolbar)).getTitle().toString();
    }

    @Test
    public void aVenueShowsItsInformationContactsLayoutServiceHoursAndExterior() throws Exception {
        // an empty choice, then the venues by name; the details show once a venue is picked
        assertEquals(Arrays.asList("Aquatics Centre", "Broadcast Centre", "Golf Course", "Hockey Centre", "Main Stadium",
                "Rowing Lake", "Warm-up Track"), StartHarness.texts(list(OvpViewIds.venue_combos_venues_list)));
        // The details stay invisible until a venue is picked.
        assertEquals(View.INVISIBLE, list(OvpViewIds.venue_combos_services_list).getVisibility());
        // With no rows given, open only picks the venue, so its detail groups show.
        open();
        assertEquals(Arrays.asList("Information", "Contacts", "Layouts", "Service hours", "Exterior"),
                StartHarness.texts(list(OvpViewIds.venue_combos_services_list)));

        String stadium = "Capacity 60,000. Media entrance at gate C; accreditation checks open two hours before the first session.";
        String northGate = "North gate: broadcast compound and media car park";
        View information = open(0);
        assertEquals("Information", title());
        // The information screen joins the stadium text and the north gate text with a blank line
        // into one text.
        assertEquals(Arrays.asList(stadium + "\n\n" + northGate), StartHarness.texts(information));
        assertNotNull(((ImageView) information.findViewById(OvpViewIds.information_image)).getDrawable());

        assertEquals(Arrays.asList("Host Broadcaster", "Daniel ROSSI", "+61 2 5550 0202", "Organising Committee",
                "Sarah COLLINS", "+61 2 5550 0101"), StartHarness.texts(open(1).findViewById(OvpViewIds.contacts_recycler_view)));
        assertEquals("Contacts", title());

        // the layouts open under their group, the exterior under the last
        View layout = open(2, 3);
        // Row 2 expands Layouts, and row 3 is then its first child, which opens the venue layout
        // screen.
        assertEquals("Venue layout", title());
        assertEquals(Arrays.asList("Camera positions"), StartHarness.texts(layout));
        assertNotNull(((ImageView) layout.findViewById(OvpViewIds.venue_layout_image)).getDrawable());

        // The venue is picked afresh after the back press, so the groups are collapsed again and
        // row 3 is Service hours.
        assertEquals(Arrays.asList("Media workroom\n07:00 - 23:00"), StartHarness.texts(open(3)));
        assertEquals("Service hours", title());

        // Row 4 expands Exterior, the last group, and row 6 is one of the rows that expansion
        // adds.
        View exterior = open(4, 6);
        assertEquals("Exterior", title());
        assertEquals(Arrays.asList(northGate), StartHarness.texts(exterior));
        // The exterior screen uses the same image view id as the information screen.
        assertNotNull(((ImageView) exterior.findViewById(OvpViewIds.information_image)).getDrawable());
    }
}
