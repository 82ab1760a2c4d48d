/*
 * Before each test, switches the app to its OMA grid mode by overriding two back-end settings;
 * each test then opens the Schedule tile. pickVenue selects a spinner item by its description and
 * waits for the screen to settle. rows and dropDown read one text view from each attached row of a
 * RecyclerView. The tests check several things: a venue picked on one tab also filters the other
 * tab, including a tab made after the pick; the interviews search narrows by name; and an opened
 * session row does not stay open when the venue changes.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The OMA schedule (the Schedule tile of the OMA grid): the video sessions of the day and its
 * interviews, filtered by venue and, for the interviews, by name.
 */
public class VenueScheduleTest extends BackEndTest {

    @Before
    public void switchOnOmaGrid() {
        // Both overrides must be in place before startMainScreen, which each test calls after this
        // method has run.
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    /**
     * Reads the view with the given id from each attached child of the list, so rows not laid out
     * as children are left out.
     */
    private static List<String> rows(View screen, int id) {
        RecyclerView list = (RecyclerView) screen.findViewById(OvpViewIds.list_schedule);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Matches the description of each ParentOrderItem in the spinner and selects the first match;
     * settle must report completion within the timeout.
     */
    private static void pickVenue(ScheduleFragment schedule, String name) {
        Spinner venues = (Spinner) schedule.getView().findViewById(OvpViewIds.venues);
        for (int i = 0; i < venues.getCount(); i++) {
            if (name.equals(((ParentOrderItem) venues.getItemAtPosition(i)).getDesc())) {
                venues.setSelection(i);
                assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
                return;
            }
        }
        // Reached only when no spinner item has that description.
        throw new AssertionError("no venue " + name);
    }

    @Test
    public void theVideoSessionsAndInterviewsOfTheDayFilterByVenueAndByName() throws Exception {
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openTile(grid, "Schedule", TIMEOUT_MILLIS);
        ScheduleFragment schedule = (ScheduleFragment) grid.findTopFragment();

        View sessions = tab(schedule, "scD");
        assertEquals(Arrays.asList("Women's 10km Final", "Women's Gold Medal Match GBR vs NZL", "Men's Gold Medal Match AUS vs GBR"),
                rows(sessions, OvpViewIds.oma_title));
        pickVenue(schedule, "Hockey Centre");
        // Hockey Centre keeps the two hockey matches and drops the 10km swim.
        assertEquals(Arrays.asList("Women's Gold Medal Match GBR vs NZL", "Men's Gold Medal Match AUS vs GBR"),
                rows(sessions, OvpViewIds.oma_title));

        // the interviews tab, made after the venue was picked, starts with that venue
        View interviews = tab(schedule, "scE");
        // Made after the pick, the interviews tab lists only the hockey interview.
        assertEquals(Arrays.asList("Australia AUS Hockey"), rows(interviews, OvpViewIds.oma_inter_partic));
        pickVenue(schedule, "Rowing Lake");
        assertEquals(Arrays.asList("Grace WALKER NZL Marathon Swimming", "Mia HARTLEY AUS Marathon Swimming"),
                rows(interviews, OvpViewIds.oma_inter_partic));
        // Picking a venue while on the interviews tab also filtered the sessions tab, down to the
        // one Rowing Lake session.
        assertEquals(Arrays.asList("Women's 10km Final"), rows(tab(schedule, "scD"), OvpViewIds.oma_title));
        // tab is called again so that the search box comes from the tab's current view.
        interviews = tab(schedule, "scE");
        ((SearchView) interviews.findViewById(OvpViewIds.search_text)).setQuery("walk", false);
        // The query "walk" matches WALKER although the case differs, keeping one of the two rows;
        // submit is false, yet the list still filters.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertEquals(Arrays.asList("Grace WALKER NZL Marathon Swimming"), rows(interviews, OvpViewIds.oma_inter_partic));
    }

    private static List<String> dropDown(View row) {
        RecyclerView list = (RecyclerView) row.findViewById(OvpViewIds.oma_rv);
        // A hidden drop-down reads as empty even if it still holds children.
        if (list.getVisibility() != View.VISIBLE) {
            return new ArrayList<String>();
        }
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(OvpViewIds.oma_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aSessionOpensIntoItsVideosOrItsInterviewsAndTheVenueCanChangeAfterwards() throws Exception {
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openTile(grid, "Schedule", TIMEOUT_MILLIS);
        ScheduleFragment schedule = (ScheduleFragment) grid.findTopFragment();
        View sessions = tab(schedule, "scD");
        RecyclerView list = (RecyclerView) sessions.findViewById(OvpViewIds.list_schedule);

        // The third row is the men's hockey match; clicking it opens that session's videos under
        // it.
        list.getChildAt(2).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertEquals(Arrays.asList("Men's Gold Medal Match, first half", "Men's Gold Medal Match, second half"),
                dropDown(list.getChildAt(2)));
        // The interviews button in the same row switches the drop-down to the session's
        // interviews.
        list.getChildAt(2).findViewById(OvpViewIds.oma_interviews).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertEquals(Arrays.asList("Australia before the final"), dropDown(list.getChildAt(2)));

        pickVenue(schedule, "Rowing Lake");
        assertEquals(Arrays.asList("Women's 10km Final"), rows(sessions, OvpViewIds.oma_title));
        // The first row is now the 10km final, and its drop-down is closed, so no opened state
        // carried over to the row at that position.
        assertEquals(Arrays.asList(), dropDown(list.getChildAt(0)));
    }
}
