/*
 * Drives one sport's schedule screen through the main drawer activity against the test back end.
 * Each test starts the main screen and opens the Sports section, and openSport taps the sport's
 * tile. The test then reads the row titles of the by-date tab and the by-event tab. Two tests skip
 * the events task: deliverEvents parses an XML string with the feed handler and passes the items
 * straight to the fragment's onResult. Another test sends an update request through the activity
 * before the by-event tab exists. The last test backs out to the sports grid and rebuilds the
 * activity from its saved state.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.handlers.OvpMessageXmlHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The schedule of one sport (drawer "Sports", a sport's tile): its units by date from the
 * sessions feed, and by event from the sport's events feed, kept in the schedule table.
 */
public class SportScheduleTest extends BackEndTest {

    /**
     * Opens the sports grid and the schedule of the sport of that name.
     */
    private static SportScheduleFragment openSport(MainDrawerActivity main, String name) {
        // The section must be open before the grid lookup, because the grid is searched in
        // whatever fragment is on top once the section has loaded.
        StartHarness.openSection(main, "Sports", TIMEOUT_MILLIS);
        GridView grid = (GridView) main.findTopFragment().getView().findViewById(OvpViewIds.gridview_sport);
        StartHarness.texts(grid);
        // Only the grid's attached children are searched, so a tile that is not laid out as a
        // child counts as absent. The first tile whose texts include the name wins; with tiles
        // Golf and Swimming, asking for Swimming clicks the second.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (StartHarness.texts(grid.getChildAt(i)).contains(name)) {
                click(grid.getChildAt(i));
                // The click must have put the schedule fragment on top; the cast below depends on
                // this check.
                assertTrue(main.findTopFragment() instanceof SportScheduleFragment);
                return (SportScheduleFragment) main.findTopFragment();
            }
        }
        // Reached only when no child tile carries the name, and the message names the sport that
        // was asked for.
        throw new AssertionError("no sport " + name);
    }

    @Test
    public void aSportsScheduleShowsItsUnitsOfTheDayAndItsEventsThatOpenIntoPhasesAndUnits() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        SportScheduleFragment schedule = openSport(main, "Swimming");
        // The header shows the sport's description, so a click on the wrong tile already fails
        // here.
        assertEquals("Swimming", ((TextView) schedule.getView().findViewById(OvpViewIds.sport_sel_desc)).getText().toString());

        // by date: the sport's last day, only its own units of that day's sessions
        View byDate = tab(schedule, "scD");
        // The list pins both which units the date filter keeps and the order they appear in.
        assertEquals(Arrays.asList("Men's 100m Freestyle Final", "Women's 200m Butterfly Final"),
                ScheduleByDayTest.column(byDate, OvpViewIds.sch_title));
        assertEquals("02 - August", ((TextView) byDate.findViewById(OvpViewIds.selectedDay)).getText().toString());

        // by event: an event of one unit shows as that unit; an event opens into its phases, and
        // a phase of one unit shows as that unit
        View byEvent = tab(schedule, "scE");
        // Before any click, an event with one unit shows as that unit's title, while the freestyle
        // event keeps its own title because it has more than one unit.
        assertEquals(Arrays.asList("Women's 200m Butterfly Final", "Men's 100m Freestyle"),
                ScheduleByDayTest.column(byEvent, OvpViewIds.sch_title));
        // The data_lay part of the row takes the click, and the click expands the event in place.
        click(ScheduleByDayTest.row(byEvent, "Men's 100m Freestyle").findViewById(OvpViewIds.data_lay));
        // After expanding, the event row stays and its two phases follow it. Heats has several
        // units, so it keeps its phase title, while the Final phase holds one unit and shows as
        // that unit.
        assertEquals(Arrays.asList("Women's 200m Butterfly Final", "Men's 100m Freestyle", "Men's 100m Freestyle Heats",
                "Men's 100m Freestyle Final"), ScheduleByDayTest.column(byEvent, OvpViewIds.sch_title));
        // Opening the Heats phase inserts its units directly under it, Heat 2 before Heat 1, and
        // the Final row stays after them.
        click(ScheduleByDayTest.row(byEvent, "Men's 100m Freestyle Heats").findViewById(OvpViewIds.data_lay));
        assertEquals(Arrays.asList("Women's 200m Butterfly Final", "Men's 100m Freestyle", "Men's 100m Freestyle Heats",
                "Men's 100m Freestyle Heat 2", "Men's 100m Freestyle Heat 1", "Men's 100m Freestyle Final"),
                ScheduleByDayTest.column(byEvent, OvpViewIds.sch_title));
    }

    @Test
    public void aSportWithoutAnEventsFeedHasNoEventsButItsDaysAndBackReturnsToTheSports() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        SportScheduleFragment schedule = openSport(main, "Golf");

        // Golf's by-date tab still lists its one unit, even though Golf has no events feed.
        assertEquals(Arrays.asList("Men's Individual Stroke Play Round 4"),
                ScheduleByDayTest.column(tab(schedule, "scD"), OvpViewIds.sch_title));
        // The by-event list holds only the placeholder text and no rows.
        assertEquals(Arrays.asList("Data not available"),
                StartHarness.texts(tab(schedule, "scE").findViewById(OvpViewIds.list_schedule)));

        // The screen's own back button, rather than system back, must return to the sports
        // selection.
        click(schedule.getView().findViewById(OvpViewIds.back));
        assertTrue(main.findTopFragment() instanceof SportsSelectionFragment);
    }

    /**
     * Hands the schedule an events feed, parsed as its task parses it.
     */
    private static void deliverEvents(SportScheduleFragment schedule, String feed) throws Exception {
        // This is the same handler type the task uses, so the items that reach onResult have the
        // shape the task would hand over.
        OvpMessageXmlHandler handler = new OvpMessageXmlHandler();
        XmlParser2.parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)), handler);
        // onResult is called directly, without the network task, so the fragment's update path
        // runs on exactly what the string held.
        schedule.onResult((List) handler.getItems());
        // Lets the fragment's pending work finish before the caller reads the tabs.
        settle();
    }

    @Test
    public void aUnitWhoseHighlightHasNoTitleIsReadBackFromTheScheduleTable() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // Golf shows no events of its own, as the previous test shows, so every by-event row here
        // comes from the delivered feed.
        SportScheduleFragment schedule = openSport(main, "Golf");
        // an events feed whose unit has a highlight with an empty title, as the task hands it over
        deliverEvents(schedule, "<EVENTS><EVENT RSC=\"GOM001000\" TITLE=\"Men's Individual Stroke Play\">"
                + "<PHASE RSC=\"GOM001R00\" TITLE=\"Men's Individual Stroke Play Rounds\"><UNIT UVI=\"VOD04GO01\" RSC=\"GOM001R04\" TITLE=\"Men's Individual Stroke Play Round 4\" STATUS=\"VOD\">"
                + "<HIGHLIGHT UVI=\"VOD04GO01H\" TITLE=\"\" STATUS=\"VOD\"/></UNIT></PHASE></EVENT></EVENTS>");

        // The empty highlight title must not replace the unit's title, so the single-unit event
        // still shows as Round 4.
        assertEquals(Arrays.asList("Men's Individual Stroke Play Round 4"),
                ScheduleByDayTest.column(tab(schedule, "scE"), OvpViewIds.sch_title));
    }

    @Test
    public void aUnitOutsideAnyPhaseAfterAClosedPhaseShowsOnItsOwn() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        SportScheduleFragment schedule = openSport(main, "Swimming");
        // an events feed whose second event holds its unit without a phase
        deliverEvents(schedule, "<EVENTS><EVENT RSC=\"SWM100000\" TITLE=\"Men's 100m Freestyle\">"
                + "<PHASE RSC=\"SWM100H00\" TITLE=\"Men's 100m Freestyle Heats\"><UNIT UVI=\"VOD01SW01\" RSC=\"SWM100H01\" TITLE=\"Men's 100m Freestyle Heat 1\" STATUS=\"VOD\"/>"
                + "</PHASE></EVENT><EVENT RSC=\"SWW200000\" TITLE=\"Women's 200m Butterfly\"><UNIT UVI=\"VOD02SW02\" RSC=\"SWW200F01\" TITLE=\"Women's 200m Butterfly Final\" STATUS=\"VOD\"/>"
                + "</EVENT></EVENTS>");

        // The phaseless unit, Women's 200m Butterfly Final, gets a row of its own beside its
        // event's title. The men's event has one phase holding one unit, so it collapses to Heat
        // 1.
        assertEquals(Arrays.asList("Women's 200m Butterfly Final", "Women's 200m Butterfly", "Men's 100m Freestyle Heat 1"),
                ScheduleByDayTest.column(tab(schedule, "scE"), OvpViewIds.sch_title));
    }

    @Test
    public void anUpdateOfTheSportsEventsBeforeItsByEventTabIsOpenedLeavesTheEventsToShow() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        SportScheduleFragment schedule = openSport(main, "Swimming");

        // the by-date tab shows; the events of swimming change
        main.onTaskRequested("SCD", new UpdateInfo("/feeds/EVENTS.SW", "*", "SCD", "1722477600"));
        settle();

        // The by-event tab, made only now, must show the same two rows as the first test; the
        // earlier update must not leave it empty.
        assertEquals(Arrays.asList("Women's 200m Butterfly Final", "Men's 100m Freestyle"),
                ScheduleByDayTest.column(tab(schedule, "scE"), OvpViewIds.sch_title));
    }

    @Test
    public void backOnTheSportsTheirGridStaysWhenTheScreenTurns() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        openSport(main, "Golf");
        // System back pops the schedule and leaves the sports grid on top.
        main.onBackPressed();
        settle();
        assertTrue(main.findTopFragment() instanceof SportsSelectionFragment);

        // the screen turns: the activity is made again from its saved state
        Bundle state = new Bundle();
        // The state saved from the live activity is handed to a fresh activity built with the same
        // intent, the way a rotation recreates it.
        new Instrumentation().callActivityOnSaveInstanceState(main, state);
        main = Robolectric.buildActivity(MainDrawerActivity.class, main.getIntent()).setup(state).get();
        settle();

        assertTrue(main.findTopFragment() instanceof SportsSelectionFragment);
        // Finding Swimming shows the grid was filled again after the rebuild, not just recreated
        // empty.
        assertTrue(StartHarness.texts(main.findTopFragment().getView().findViewById(OvpViewIds.gridview_sport)).contains("Swimming"));
    }
}
