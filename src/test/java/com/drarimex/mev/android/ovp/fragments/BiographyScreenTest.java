/*
 * Runs the screens against the test back end from BackEndTest. It goes from the Today schedule to
 * a unit's medal table, and from a medallist's name into BiographyTabsFragment. The tabs are read
 * by their keys bio, eve and vid, and their texts are compared in the order StartHarness.texts
 * gives them. The second test reaches the medal table through ScheduleByDayTest and stops the back
 * end before the name is tapped, so only what follows that tap has to work without the server.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * An athlete's biography, opened from a medallist: the biography from the back end, the
 * athlete's events and videos.
 */
public class BiographyScreenTest extends BackEndTest {

    /**
     * Today's schedule on 2 August, the medals of the women's 200m butterfly final, and the
     * biography of its gold medallist.
     */
    private static BiographyTabsFragment openGoldMedallist(MainDrawerActivity main) {
        // The path runs through the Today screen's calendar: the cell for day 2 is found by its
        // text, then the medals icon on the final's row, then the name in the first row of the
        // medal table.
        StartHarness.openSection(main, "Today", TIMEOUT_MILLIS);
        View today = main.findTopFragment().getView();
        click(today.findViewById(OvpViewIds.viewCalendar));
        click(findText(today.findViewById(OvpViewIds.calendarLayout), "2"));
        click(ScheduleByDayTest.row(today, "Women's 200m Butterfly Final").findViewById(OvpViewIds.sch_medals));
        TableLayout medallists = (TableLayout) main.findTopFragment().getView().findViewById(OvpViewIds.table_medals);
        click(medallists.getChildAt(0).findViewById(OvpViewIds.textView6));
        assertTrue(main.findTopFragment() instanceof BiographyTabsFragment);
        return (BiographyTabsFragment) main.findTopFragment();
    }

    @Test
    public void aMedallistsBiographyShowsItsDataEventsAndVideos() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        BiographyTabsFragment biography = openGoldMedallist(main);

        assertEquals("Mia HARTLEY", ((TextView) biography.getView().findViewById(OvpViewIds.competitor_name)).getText().toString());
        // After the name and country, the bio tab lists each label followed by its value.
        assertEquals(Arrays.asList("Mia HARTLEY", "Australia", "Nickname", "Hartsy", "Sports", "Swimming, marathon swimming", "Hobbies",
                "Surfing, reading", "Height / weight", "1.74 m / 63 kg", "Sporting heroes", "Her grandmother"),
                StartHarness.texts(tab(biography, "bio")));
        // her two events, each of one unit
        assertEquals(Arrays.asList("Women's 200m Butterfly Final", "Women's 10km Final"),
                ScheduleByDayTest.column(tab(biography, "eve"), OvpViewIds.sch_title));
        // her two interviews after the final
        assertEquals(Arrays.asList("Swimming", "Women's 200m Butterfly", "Swimming", "Women's 200m Butterfly"),
                StartHarness.texts(tab(biography, "vid")));
    }

    @Test
    public void aBiographyThatCannotBeLoadedShowsTheAthleteOnly() throws Exception {
        MainDrawerActivity main = ScheduleByDayTest.tapYesterdaysUnit("Men's 100m Final", OvpViewIds.sch_medals);
        TableLayout medallists = (TableLayout) main.findTopFragment().getView().findViewById(OvpViewIds.table_medals);

        // The medal table is already on screen, so stopping the back end here affects only what
        // the name tap loads.
        server.stop();
        click(medallists.getChildAt(0).findViewById(OvpViewIds.textView6));
        BiographyTabsFragment biography = (BiographyTabsFragment) main.findTopFragment();
        // With no biography loaded, the bio tab keeps just the name and the country.
        assertEquals(Arrays.asList("Noah MITCHELL", "United States"), StartHarness.texts(tab(biography, "bio")));
    }
}
