/*
 * Tests the contacts tile of the OMA grid. @Before turns on the grid layout and OMA mode, starts
 * the grid and opens the tile, and screen() follows whichever fragment is on top. pickVenue
 * selects a venue in the spinner after checking the full venue list, and rows reads the texts of
 * the contacts list. The tests cover a venue's contacts and a contact's card with its dial intent,
 * the search filter, and a feed update that must keep the venue filter.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Spinner;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The staff contacts of the OMA grid: a venue's contacts by organisation, the card of a contact,
 * and the search among them.
 */
public class OmaContactsTest extends BackEndTest {

    private MainGridActivity grid;

    @Before
    public void openContacts() throws Exception {
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
        // The settings are overridden before the start so the main screen comes up as the grid.
        grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openTile(grid, "Contacts", TIMEOUT_MILLIS);
    }

    private View screen() {
        return grid.findTopFragment().getView();
    }

    private List<String> rows() {
        return StartHarness.texts(screen().findViewById(OvpViewIds.contacts_recycler_view));
    }

    private void pickVenue(String name) {
        Spinner venues = (Spinner) screen().findViewById(OvpViewIds.venues);
        List<String> names = new ArrayList<String>();
        // Reads every adapter item, not just the shown ones, so the whole venue list is checked,
        // including the "Search venue" prompt at position 0.
        for (int i = 0; i < venues.getAdapter().getCount(); i++) {
            names.add(((ParentOrderItem) venues.getAdapter().getItem(i)).getDesc());
        }
        assertEquals(Arrays.asList("Search venue", "Aquatics Centre", "Broadcast Centre", "Golf Course", "Hockey Centre",
                "Main Stadium", "Rowing Lake", "Warm-up Track"), names);
        // The spinner position equals the index in names, because both come from the same adapter.
        venues.setSelection(names.indexOf(name));
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private void search(String text) {
        ((SearchView) screen().findViewById(OvpViewIds.search_text)).setQuery(text, false);
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    @Test
    public void aVenueListsItsContactsByOrganisationAndAContactOpensItsCard() throws Exception {
        assertTrue(grid.findTopFragment() instanceof ContactsFragment);
        pickVenue("Main Stadium");
        // Three texts per contact: organisation, name, phone, grouped by organisation.
        assertEquals(Arrays.asList("Host Broadcaster", "Daniel ROSSI", "+61 2 5550 0202",
                "Organising Committee", "Sarah COLLINS", "+61 2 5550 0101"), rows());

        ((ViewGroup) screen().findViewById(OvpViewIds.contacts_recycler_view)).getChildAt(1).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(grid.findTopFragment() instanceof ContactDetailFragment);
        assertEquals(Arrays.asList("Sarah COLLINS", "Venue Media Manager", "Organising Committee", "Main Stadium",
                "+61 2 5550 0101", "+61 400 555 101", "s.collins@example.org"), texts(screen()));

        screen().findViewById(OvpViewIds.contact_card_call_1).performClick();
        Intent call = shadowOf(grid).getNextStartedActivity();
        // The call button dials rather than calls, with the first phone number kept as written,
        // spaces included, in a tel: URI.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+61 2 5550 0101", call.getDataString());
    }

    @Test
    public void aSearchNarrowsTheVenuesContactsAndClearingItBringsThemAllBack() throws Exception {
        pickVenue("Main Stadium");

        // The lowercase query matches the uppercase name "COLLINS". Results add the organisation
        // and venue after the phone, giving five texts per contact.
        search("col");
        assertEquals(Arrays.asList("Organising Committee", "Sarah COLLINS", "+61 2 5550 0101", "Organising Committee", "Main Stadium"), rows());
        search("co");
        // "co" and the empty query both give six texts, the same count as the full venue list.
        assertEquals(6, rows().size());
        search("ros");
        assertEquals(Arrays.asList("Host Broadcaster", "Daniel ROSSI", "+61 2 5550 0202", "Host Broadcaster", "Main Stadium"), rows());
        search("");
        assertEquals(6, rows().size());
    }

    /** The texts of a card, without its buttons. */
    private static List<String> texts(View card) {
        List<String> texts = StartHarness.texts(card);
        // removeAll drops every occurrence of each button label, leaving the card's data only.
        texts.removeAll(Arrays.asList("Call", "SMS", "WhatsApp", "E-mail"));
        return texts;
    }

    @Test
    public void anUpdateOfTheContactsKeepsToTheVenuesContacts() throws Exception {
        pickVenue("Main Stadium");

        // Simulates a pushed update of the contacts feed under the "CONTACTS" task.
        grid.onTaskRequested("CONTACTS", new UpdateInfo("/feeds/contacts.xml", "*", "CONTACTS", "1722477600"));
        settle();

        // After the reload, the list still holds only the Main Stadium contacts.
        assertEquals(Arrays.asList("Host Broadcaster", "Daniel ROSSI", "+61 2 5550 0202",
                "Organising Committee", "Sarah COLLINS", "+61 2 5550 0101"), rows());
    }
}
