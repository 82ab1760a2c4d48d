package com.drarimex.mev.android.ovp.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.fragments.InformationFragment;
import com.drarimex.mev.android.ovp.fragments.InformationFragment2;
import com.drarimex.mev.android.ovp.fragments.ServiceHoursFragment;
import com.drarimex.mev.android.ovp.fragments.VenuesFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * The venue combos: a venue, then its information, layouts, service hours and exterior. No screen
 * of the app shows the control, so it is built here in the OMA main screen, the fragment host it
 * opens its screens in, from the venue catalogues that the start loaded.
 */
public class ControlOMAVenueCombosTest extends BackEndTest {

    @Before
    public void switchOnOmaGrid() {
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    private static void pick(ExpandableListView list, int position) {
        StartHarness.texts(list);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private static String title(MainGridActivity grid) {
        return ((Toolbar) grid.findViewById(OvpViewIds.toolbar)).getTitle().toString();
    }

    @Test
    public void aVenueOpensItsInformationLayoutsServiceHoursAndExterior() throws Exception {
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        ControlOMAVenueCombos combos = new ControlOMAVenueCombos(grid);
        ExpandableListView venues = (ExpandableListView) combos.findViewById(OvpViewIds.venue_combos_venues_list);
        ExpandableListView details = (ExpandableListView) combos.findViewById(OvpViewIds.venue_combos_services_list);

        // an empty choice, then the venues by name
        assertEquals(Arrays.asList("Aquatics Centre", "Broadcast Centre", "Golf Course", "Hockey Centre", "Main Stadium",
                "Rowing Lake", "Warm-up Track"), StartHarness.texts(venues));
        assertEquals(View.INVISIBLE, details.getVisibility());

        pick(venues, 5);
        assertEquals(Arrays.asList("Information", "Contacts", "Layouts", "Service hours", "Exterior"), StartHarness.texts(details));

        pick(details, 0);
        assertTrue(grid.findTopFragment() instanceof InformationFragment2);
        assertEquals("Information", title(grid));

        pick(details, 3);
        assertTrue(grid.findTopFragment() instanceof ServiceHoursFragment);

        // the layouts of the stadium, then the exterior (its information entry)
        pick(details, 2);
        assertEquals(Arrays.asList("Information", "Contacts", "Layouts", "Camera positions", "Service hours", "Exterior"),
                StartHarness.texts(details));
        pick(details, 3);
        assertTrue(grid.findTopFragment() instanceof VenuesFragment);
        assertEquals("Venue layout", title(grid));

        pick(details, 5);
        pick(details, 6);
        assertTrue(grid.findTopFragment() instanceof InformationFragment);
        assertEquals("Exterior", title(grid));
    }
}
