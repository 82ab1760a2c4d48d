/*
 * Opens the statistics screen by tapping a unit's stats button in yesterday's schedule, through
 * ScheduleByDayTest.tapYesterdaysUnit. The tests then check the sport header, the radio buttons
 * for the sport's screens and the texts of the stats container. One test saves the fragment's
 * state into a bundle, writes the bundle to a Parcel and reads it back, then compares the current
 * section's keys. Another test calls the stats view's onItemSelected directly and checks that
 * rebinding leaves the shown texts unchanged.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The results and statistics of an event unit, opened from the unit's row in the schedule: one
 * button per screen that the unit's sport has, the screens read from the back end.
 */
public class StatisticsScreenTest extends BackEndTest {

    @Test
    public void aUnitsStatsShowItsResults() throws Exception {
        MainDrawerActivity main = ScheduleByDayTest.tapYesterdaysUnit("Men's 100m Final", OvpViewIds.sch_stats);

        assertTrue(main.findTopFragment() instanceof StatisticsFragment);
        View stats = main.findTopFragment().getView();
        assertEquals("Athletics", ((TextView) stats.findViewById(OvpViewIds.sport_sel_desc)).getText().toString());
        RadioGroup buttons = (RadioGroup) stats.findViewById(OvpViewIds.radioGroup);
        assertEquals(Arrays.asList("Results"), StartHarness.texts(buttons));
        // Texts come in reading order: the four header cells, then rank, name, NOC and time for
        // each of the three athletes.
        assertEquals(Arrays.asList("Rank", "Name", "NOC", "Time", "1", "Noah MITCHELL", "USA", "9.81", "2", "Yuki TANAKA", "JPN", "9.89",
                "3", "Oliver BENNETT", "GBR", "9.91"), StartHarness.texts(stats.findViewById(OvpViewIds.stats_container)));
        // Only the Rank, Name and NOC columns are checked for a width.
        assertCellsHaveWidth(stats.findViewById(OvpViewIds.stats_container), "Rank", "Name", "NOC");

        // back to the schedule
        click(stats.findViewById(OvpViewIds.back));
        // The stats back button returns to the schedule screen the stats were opened from.
        assertTrue(main.findTopFragment() instanceof ScheduleFragment2);
    }

    @Test
    public void aUnitsSavedStatsKeepTheirSectionsThroughAParcel() throws Exception {
        MainDrawerActivity main = ScheduleByDayTest.tapYesterdaysUnit("Men's 100m Final", OvpViewIds.sch_stats);

        // the screen's state is saved and parcelled, as when the app is put in the background
        Bundle state = new Bundle();
        main.findTopFragment().onSaveInstanceState(state);
        // The first item is kept before parcelling, so its keys can be compared with the copy
        // after the round trip.
        PrintableStatistics saved = (PrintableStatistics) state.getParcelableArrayList("stats").get(0);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // The position must go back to zero, or readBundle would start after the data just
        // written.
        parcel.setDataPosition(0);
        // The class loader of PrintableStatistics lets the bundle rebuild the parcelled items it
        // holds.
        Bundle restored = parcel.readBundle(PrintableStatistics.class.getClassLoader());
        parcel.recycle();

        PrintableStatistics stats = (PrintableStatistics) restored.getParcelableArrayList("stats").get(0);
        assertEquals(saved.getCurrentSection().getKeys(), stats.getCurrentSection().getKeys());
    }

    @Test
    public void aPhoneGetsTheSportsPhoneButtonsAndNoDataWhereTheBackEndHasNoScreen() throws Exception {
        MainDrawerActivity main = ScheduleByDayTest.tapYesterdaysUnit("Men's Individual Stroke Play Round 4", OvpViewIds.sch_stats);

        View stats = main.findTopFragment().getView();
        RadioGroup buttons = (RadioGroup) stats.findViewById(OvpViewIds.radioGroup);
        // the hole statistics are not for phones
        assertEquals(Arrays.asList("Scorecard"), StartHarness.texts(buttons));
        // Golf has a Scorecard button on a phone, but the back end has no screen for it, so the
        // container shows only the placeholder.
        assertEquals(Arrays.asList("Data not available"), StartHarness.texts(stats.findViewById(OvpViewIds.stats_container)));
    }

    @Test
    public void aSelectedAthleteRebindsTheRowsWithoutRepeatingTheirCells() throws Exception {
        MainDrawerActivity main = ScheduleByDayTest.tapYesterdaysUnit("Men's 100m Final", OvpViewIds.sch_stats);
        ViewGroup container = (ViewGroup) main.findTopFragment().getView().findViewById(OvpViewIds.stats_container);
        List<String> shown = StartHarness.texts(container);

        // as the stats panel does when an athlete's link is tapped
        ((AbstractStatisticsView) container.getChildAt(0)).onItemSelected("#bio.1000108");
        settle();
        // Equal lists mean the rebind neither repeated nor dropped any cell.
        assertEquals(shown, StartHarness.texts(container));
    }
}
