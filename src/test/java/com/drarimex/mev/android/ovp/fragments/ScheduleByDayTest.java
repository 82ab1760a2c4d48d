/*
 * Checks the Today section of the drawer layout: the sessions of one competition day, read from
 * the schedule list column by column, and the day moved by the previous and next buttons and by
 * the calendar. openToday opens the section, column reads one view of each row below the list's
 * header, and row finds a unit's row by title for its buttons. One test plays a unit's video, the
 * other stops the back end to see a day that cannot be loaded. click and findText are inherited
 * from BackEndTest.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Today's schedule (drawer "Today"): the sessions of a competition day from the back end's
 * sessions feed, the day changed by the previous and next buttons and by the calendar.
 */
public class ScheduleByDayTest extends BackEndTest {

    /**
     * Fails unless the section put ScheduleFragment2 on top, then returns its view.
     */
    private static View openToday(MainDrawerActivity main) {
        StartHarness.openSection(main, "Today", TIMEOUT_MILLIS);
        assertTrue(main.findTopFragment() instanceof ScheduleFragment2);
        return main.findTopFragment().getView();
    }

    /**
     * The rows below the list's header, each as the texts of its view of the given id.
     */
    static List<String> column(View screen, int id) {
        // Only the children laid out are read, so rows beyond the screen are not included.
        RecyclerView list = (RecyclerView) screen.findViewById(OvpViewIds.list_schedule);
        List<String> texts = new ArrayList<String>();
        // Child 0 is the header, so a list of four children gives three rows.
        for (int i = 1; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Starts the app, opens yesterday's schedule and taps a button of a unit's row.
     */
    static MainDrawerActivity tapYesterdaysUnit(String title, int button) throws Exception {
        // The day shown first is the last of the games, so one tap on previous shows the day
        // before it.
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Today", TIMEOUT_MILLIS);
        View today = main.findTopFragment().getView();
        click(today.findViewById(OvpViewIds.prevDay));
        click(row(today, title).findViewById(button));
        return main;
    }

    /**
     * Skips the header like column; a title not found fails the test with its name.
     */
    static View row(View screen, String title) {
        RecyclerView list = (RecyclerView) screen.findViewById(OvpViewIds.list_schedule);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(OvpViewIds.sch_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void pickInCalendar(View screen, String day) {
        ViewGroup calendar = (ViewGroup) screen.findViewById(OvpViewIds.calendarLayout);
        // The calendar must already be open, which the calendar button does.
        assertEquals(View.VISIBLE, calendar.getVisibility());
        click(findText(calendar, day));
    }

    @Test
    public void todayShowsTheDaysSessionsAndTheButtonsAndTheCalendarChangeTheDay() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        View screen = openToday(main);

        // after the games the last day shows, its units in the feed's order, a match with its two
        // countries
        assertEquals(Arrays.asList("Women's 10km Final", "Women's Gold Medal Match GBR vs NZL", "Men's Gold Medal Match AUS vs GBR"),
                column(screen, OvpViewIds.sch_title));
        // Start and end times follow the rows in the same order as the titles.
        assertEquals(Arrays.asList("06:30", "13:00", "18:00"), column(screen, OvpViewIds.sch_start));
        assertEquals(Arrays.asList("08:30", "14:30", "19:30"), column(screen, OvpViewIds.sch_end));

        // The day reads as day of month and month; on the last day next is disabled.
        assertEquals("05 - August", ((TextView) screen.findViewById(OvpViewIds.selectedDay)).getText().toString());
        assertFalse(screen.findViewById(OvpViewIds.nextDay).isEnabled());

        // One day back, from 05 to 04 August, enables next again.
        click(screen.findViewById(OvpViewIds.prevDay));
        assertEquals(Arrays.asList("Men's Individual Stroke Play Round 4", "Men's 100m Final"), column(screen, OvpViewIds.sch_title));
        assertEquals("04 - August", ((TextView) screen.findViewById(OvpViewIds.selectedDay)).getText().toString());
        assertTrue(screen.findViewById(OvpViewIds.nextDay).isEnabled());

        click(screen.findViewById(OvpViewIds.viewCalendar));
        // Picking day 2 in the calendar closes it and shows 02 August.
        pickInCalendar(screen, "2");
        assertEquals(View.GONE, screen.findViewById(OvpViewIds.calendarLayout).getVisibility());
        assertEquals("02 - August", ((TextView) screen.findViewById(OvpViewIds.selectedDay)).getText().toString());
        assertEquals(Arrays.asList("Men's 100m Heat 1", "Men's Pool A AUS vs GBR", "Men's 100m Freestyle Final",
                "Women's 200m Butterfly Final"), column(screen, OvpViewIds.sch_title));

        // the unit's video plays
        click(row(screen, "Men's 100m Freestyle Final").findViewById(OvpViewIds.sch_full_video));
        // The player gets the unit's video as a ContentItem in the "BasicVideo" extra.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("VOD02SW01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }

    @Test
    public void theLastDayStaysOnNextAndADayThatCannotBeLoadedShowsNoData() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        View screen = openToday(main);

        // On the last day next changes nothing: the first row is still that of 05 August.
        click(screen.findViewById(OvpViewIds.nextDay));
        assertEquals("Women's 10km Final", column(screen, OvpViewIds.sch_title).get(0));

        // With the back end stopped the previous day's feed cannot load.
        server.stop();
        click(screen.findViewById(OvpViewIds.prevDay));
        RecyclerView list = (RecyclerView) screen.findViewById(OvpViewIds.list_schedule);
        // The list then holds only the message, and no row of 04 August shows anywhere on the
        // screen.
        assertEquals(Arrays.asList("Data not available"), StartHarness.texts(list));
        assertFalse(StartHarness.texts(screen).contains("Men's 100m Final"));
    }
}
