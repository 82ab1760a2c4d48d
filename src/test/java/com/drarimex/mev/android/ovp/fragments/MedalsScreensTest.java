/*
 * Drives the medal screens against the test back end and checks the texts they show. Each test
 * starts the main screen, opens the drawer's "Medals" section through openMedals and picks a tab
 * by its tag: "mec" for the overall table or "mes" for the table of a sport. rows and table turn
 * the attached rows of a list into one list of texts per row, so expected tables are written as
 * nested lists. Other tests reach a country's medals from a table row and a unit's medallists from
 * the schedule, and their helpers share no state.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The medals: the medal table overall and by sport (drawer "Medals"), the medals of a country
 * (a row of the table) and the medallists of an event unit (the unit's medals in the schedule).
 */
public class MedalsScreensTest extends BackEndTest {

    /**
     * Reads only the children the RecyclerView has attached at the time, one list of texts per
     * child. Rows scrolled out of view are missing, and an empty list gives an empty result.
     */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(StartHarness.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Matches a row whose texts contain the name as a whole entry, because List.contains compares
     * entire strings. It clicks the first match only. A name with no match fails the test here, so
     * it cannot silently keep the sport that was already picked.
     */
    private static void pickSport(View bySport, String name) {
        RecyclerView sports = (RecyclerView) bySport.findViewById(OvpViewIds.listSports);
        for (int i = 0; i < sports.getChildCount(); i++) {
            if (StartHarness.texts(sports.getChildAt(i)).contains(name)) {
                click(sports.getChildAt(i).findViewById(OvpViewIds.listSports));
                return;
            }
        }
        throw new AssertionError("no sport " + name);
    }

    /**
     * Fails with the missing text in the message rather than clicking null.
     */
    private static void clickText(View parent, String text) {
        View found = findText(parent, text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        click(found);
    }

    /**
     * The medal table of a tab is the listNocs list inside it.
     */
    private static List<List<String>> table(View tab) {
        return rows((RecyclerView) tab.findViewById(OvpViewIds.listNocs));
    }

    /**
     * Waits up to TIMEOUT_MILLIS for the section to open. The cast fails if any other fragment
     * ended up on top.
     */
    private static MedalsTabsFragment openMedals(MainDrawerActivity main) {
        StartHarness.openSection(main, "Medals", TIMEOUT_MILLIS);
        return (MedalsTabsFragment) main.findTopFragment();
    }

    @Test
    public void aFirstStartBringsTheMedalTableAndTheHomeTileAndTheTableSortsByGoldOrByTotal() throws Exception {
        // Starting from a new install takes the first-start path, which must put a Medals tile on
        // the home list.
        StartHarness.newInstall();
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        assertTrue(StartHarness.texts(main.findTopFragment().getView().findViewById(OvpViewIds.listView)).contains("Medals"));

        // Expected texts per row are rank, country, then only the non-blank counts. USA's "1",
        // "2", "3" is gold 1, silver 2, total 3 with its bronze of 0 dropped, which matches the 1,
        // 2, 0, 3 on the country screen.
        View overall = tab(openMedals(main), "mec");
        // rank, country, gold, silver, bronze, total: a zero is left blank
        assertEquals(Arrays.asList(Arrays.asList("1", "NZL", "2", "2"), Arrays.asList("2", "USA", "1", "2", "3"),
                Arrays.asList("3", "GBR", "1", "1", "1", "3"), Arrays.asList("4", "FRA", "1", "1", "2"),
                Arrays.asList("5", "AUS", "1", "1", "2"), Arrays.asList("6", "JPN", "2", "1", "3"),
                Arrays.asList("7", "CAN", "2", "2"), Arrays.asList("8", "BRA", "1", "1")), table(overall));

        // Ranks are recomputed for the new order. USA, with total 3, moves to rank 1, while NZL,
        // with 2 golds but total 2, falls to 4.
        clickText(overall, "By total");
        List<String> byTotal = new ArrayList<String>();
        // Keeps just the rank and country of each row, so the check ignores the counts.
        for (List<String> row : table(overall)) {
            byTotal.add(row.get(0) + " " + row.get(1));
        }
        assertEquals(Arrays.asList("1 USA", "2 GBR", "3 JPN", "4 NZL", "5 FRA", "6 AUS", "7 CAN", "8 BRA"), byTotal);
    }

    @Test
    public void theUsersCountryIsPinnedAboveTheTable() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // Saved after the start but before the section opens, so the medal screen reads it when it
        // builds the tab.
        AppPreferences.saveCountry(main, "JPN");
        View overall = tab(openMedals(main), "mec");

        // The pinned row keeps JPN's table rank of 6 and, unlike the table rows, shows its zero
        // gold as "0".
        assertEquals(Arrays.asList("6", "JPN", "0", "2", "1", "3"), StartHarness.texts(overall.findViewById(OvpViewIds.Prefmylinear)));
        List<String> countries = new ArrayList<String>();
        for (List<String> row : table(overall)) {
            countries.add(row.get(1));
        }
        // JPN is taken out of the list itself, and the remaining countries keep their order.
        assertEquals(Arrays.asList("NZL", "USA", "GBR", "FRA", "AUS", "CAN", "BRA"), countries);
    }

    @Test
    public void theTableOfASportShowsItsMedalsOnly() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // The "mes" tab holds the table by sport.
        View bySport = tab(openMedals(main), "mes");

        // the first sport is picked at once
        assertEquals(Arrays.asList(Arrays.asList("1", "USA", "1", "1"), Arrays.asList("2", "JPN", "1", "1"),
                Arrays.asList("3", "GBR", "1", "1")), table(bySport));
        pickSport(bySport, "Swimming");
        // Tied countries share a rank and the next rank skips. FRA and AUS are both 1, so USA is
        // 3, and the 5 after the second tie follows the same rule.
        assertEquals(Arrays.asList(Arrays.asList("1", "FRA", "1", "1"), Arrays.asList("1", "AUS", "1", "1"),
                Arrays.asList("3", "USA", "1", "1"), Arrays.asList("3", "JPN", "1", "1"), Arrays.asList("5", "CAN", "1", "1"),
                Arrays.asList("5", "BRA", "1", "1")), table(bySport));
        // no hockey medal is awarded yet
        pickSport(bySport, "Hockey");
        // A sport without medals leaves the table with no rows rather than placeholder rows.
        assertEquals(0, table(bySport).size());
    }

    @Test
    public void aCountrysRowOpensItsCountsRanksAndMedals() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        View overall = tab(openMedals(main), "mec");
        // Sorting by total first makes USA the child at position 0.
        clickText(overall, "By total");
        click(((RecyclerView) overall.findViewById(OvpViewIds.listNocs)).getChildAt(0));

        assertTrue(main.findTopFragment() instanceof MedalsByCountryFragment);
        View country = main.findTopFragment().getView();
        // The first two texts are skipped. The next eleven are the name, gold, silver, bronze and
        // total (bronze shown as "0" here), then each rank label followed by its value.
        assertEquals(Arrays.asList("United States", "1", "2", "0", "3", "Rank by gold", "2", "Rank by total", "1", "Rank by population", "7"),
                StartHarness.texts(country).subList(2, 13));
        // Each medal row gives the date, the unit, the athlete and the two button labels.
        assertEquals(Arrays.asList(Arrays.asList("04 Aug", "Men's 100m Final", "Noah MITCHELL", "Bio", "Video"),
                Arrays.asList("02 Aug", "Men's 100m Freestyle Final", "Noah MITCHELL", "Bio", "Video"),
                Arrays.asList("04 Aug", "Men's Individual Stroke Play Round 4", "Noah MITCHELL", "Bio", "Video")),
                rows((RecyclerView) country.findViewById(OvpViewIds.listMedalUnit)));
    }

    @Test
    public void theMedalsOfAUnitShowItsMedallists() throws Exception {
        // Taps the medals button in the row of that unit on yesterday's schedule and returns the
        // activity.
        MainDrawerActivity main = ScheduleByDayTest.tapYesterdaysUnit("Men's 100m Final", OvpViewIds.sch_medals);

        assertTrue(main.findTopFragment() instanceof MedalsFragment);
        View event = main.findTopFragment().getView();
        // The whole screen reads as the back label, the sport, then label, athlete and country for
        // gold, silver and bronze in turn.
        assertEquals(Arrays.asList("Back", "Athletics", "Gold medal", "Noah MITCHELL", "United States", "Silver medal", "Yuki TANAKA",
                "Japan", "Bronze medal", "Oliver BENNETT", "Great Britain"), StartHarness.texts(event));
    }

    @Test
    public void aUnitsMedalsWaitUntilTheyAreAwarded() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Today", TIMEOUT_MILLIS);
        View today = main.findTopFragment().getView();

        // awarded, not yet awarded
        assertTrue(ScheduleByDayTest.row(today, "Women's 10km Final").findViewById(OvpViewIds.sch_medals).isEnabled());
        // A unit whose medals are not awarded keeps its button visible but disabled, rather than
        // hiding it.
        View notYet = ScheduleByDayTest.row(today, "Men's Gold Medal Match AUS vs GBR").findViewById(OvpViewIds.sch_medals);
        assertEquals(View.VISIBLE, notYet.getVisibility());
        assertFalse(notYet.isEnabled());
    }
}
