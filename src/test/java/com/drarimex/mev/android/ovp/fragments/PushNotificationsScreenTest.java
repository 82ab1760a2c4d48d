package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TabHost;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The push notifications tab of the preferences: the athletes, teams and events followed. The
 * push service (AWS) cannot be reached here, so its calls fail and the app goes on without them.
 */
public class PushNotificationsScreenTest extends BackEndTest {

    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
    }

    /**
     * Opens the preferences from the bottom bar at the notifications tab.
     */
    private View openNotifications() {
        main.findViewById(OvpViewIds.bottom_prefs).performClick();
        settle();
        View screen = main.findTopFragment().getView();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag("not");
        settle();
        return screen;
    }

    private void back() {
        main.onBackPressed();
        settle();
    }

    @Test
    public void anAthleteFoundBySearchIsFollowedUntilRemoved() {
        View screen = openNotifications();
        ((SearchView) screen.findViewById(OvpViewIds.pushNotif_searchBar)).setQuery("tanaka", false);
        RecyclerView results = (RecyclerView) screen.findViewById(OvpViewIds.pushNotif_searchList);
        for (int i = 0; i < 20 && results.getChildCount() == 0; i++) {
            settle();
        }
        assertEquals(Arrays.asList("Yuki TANAKA"), StartHarness.texts(results));

        // followed: listed and kept, although the push service could not be told
        results.getChildAt(0).performClick();
        settle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(Arrays.asList("Yuki TANAKA"), StartHarness.texts(screen.findViewById(OvpViewIds.pushNotif_athletesList)));
        assertEquals(Collections.singleton("1000106"), AppPreferences.getStringSetFor(main, "ListAthletes"));

        // the next visit lists the athlete followed; removed, the athlete stays out
        back();
        View athletes = openNotifications().findViewById(OvpViewIds.pushNotif_athletesList);
        assertEquals(Arrays.asList("Yuki TANAKA"), StartHarness.texts(athletes));
        StartHarness.inTile(athletes, "Yuki TANAKA", OvpViewIds.push_remove_search).performClick();
        settle();
        assertEquals(Collections.<String>emptyList(), StartHarness.texts(athletes));
        back();
        athletes = openNotifications().findViewById(OvpViewIds.pushNotif_athletesList);
        assertEquals(Collections.<String>emptyList(), StartHarness.texts(athletes));
    }
}
