package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * An athlete's biography, opened from a medallist: the biography from the back end, and the
 * athlete's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class BiographyScreenTest {

    private static final long TIMEOUT_MILLIS = 30000;

    private BackendServer server;

    @Before
    public void startBackEnd() throws Exception {
        StartHarness.recordCrashes();
        server = StartHarness.startBackEnd();
    }

    @After
    public void stopBackEnd() {
        StartHarness.stopBackEnd(server);
        assertEquals("crashes", "[]", StartHarness.getCrashes().toString());
    }

    private static void click(View view) {
        view.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private static View tab(BiographyTabsFragment biography, String tag) {
        TabHost tabs = (TabHost) biography.getView().findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(tag);
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        Fragment fragment = biography.getChildFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /**
     * Today's schedule on 2 August, the medals of the women's 200m butterfly final, and the
     * biography of its gold medallist.
     */
    private static BiographyTabsFragment openGoldMedallist(MainDrawerActivity main) {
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
    public void aMedallistsBiographyShowsItsDataAndVideos() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        BiographyTabsFragment biography = openGoldMedallist(main);

        assertEquals("Mia HARTLEY", ((TextView) biography.getView().findViewById(OvpViewIds.competitor_name)).getText().toString());
        assertEquals(Arrays.asList("Mia HARTLEY", "Australia", "Nickname", "Hartsy", "Sports", "Swimming, marathon swimming", "Hobbies",
                "Surfing, reading", "Height / weight", "1.74 m / 63 kg", "Sporting heroes", "Her grandmother"),
                StartHarness.texts(tab(biography, "bio")));
        // her two interviews after the final
        assertEquals(Arrays.asList("Swimming", "Women's 200m Butterfly", "Swimming", "Women's 200m Butterfly"),
                StartHarness.texts(tab(biography, "vid")));
    }

    @Test
    public void aBiographyThatCannotBeLoadedShowsTheAthleteOnly() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Today", TIMEOUT_MILLIS);
        View today = main.findTopFragment().getView();
        click(today.findViewById(OvpViewIds.prevDay));
        click(ScheduleByDayTest.row(today, "Men's 100m Final").findViewById(OvpViewIds.sch_medals));
        TableLayout medallists = (TableLayout) main.findTopFragment().getView().findViewById(OvpViewIds.table_medals);

        server.stop();
        click(medallists.getChildAt(0).findViewById(OvpViewIds.textView6));
        BiographyTabsFragment biography = (BiographyTabsFragment) main.findTopFragment();
        assertEquals(Arrays.asList("Noah MITCHELL", "United States"), StartHarness.texts(tab(biography, "bio")));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
