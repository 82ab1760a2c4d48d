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
import java.util.HashSet;

/**
 * The push notifications tab of the preferences: the athletes, teams and events followed, each
 * subscribed at the push service's stand-in of the back end.
 */
public class PushNotificationsScreenTest extends BackEndTest {

    /** The topic ARNs of the back end's settings: this prefix and the code followed. */
    private static final String TOPIC_PREFIX = "arn:aws:sns:eu-west-1:000000000000:ovp-android-";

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

    /**
     * Types the query in the search bar and taps the result of that name.
     */
    private void follow(View screen, String query, String name) {
        ((SearchView) screen.findViewById(OvpViewIds.pushNotif_searchBar)).setQuery(query, false);
        RecyclerView results = (RecyclerView) screen.findViewById(OvpViewIds.pushNotif_searchList);
        for (int i = 0; i < 20 && results.getChildCount() == 0; i++) {
            settle();
        }
        assertEquals(Arrays.asList(name), StartHarness.texts(results));
        results.getChildAt(0).performClick();
        settle();
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void athletesFoundBySearchAreFollowedAtThePushServiceUntilRemoved() {
        View screen = openNotifications();
        follow(screen, "tanaka", "Yuki TANAKA");
        follow(screen, "moreau", "Hugo MOREAU");

        // followed: listed, kept, and each subscribed at the push service to its own topic
        assertEquals(Arrays.asList("Yuki TANAKA", "Hugo MOREAU"), StartHarness.texts(screen.findViewById(OvpViewIds.pushNotif_athletesList)));
        assertEquals(new HashSet<String>(Arrays.asList("1000106", "1000104")), AppPreferences.getStringSetFor(main, "ListAthletes"));
        String tanaka = AppPreferences.getArn(main, "1000106");
        assertEquals(TOPIC_PREFIX + "1000106", server.getAws().getTopic(tanaka));
        assertEquals(TOPIC_PREFIX + "1000104", server.getAws().getTopic(AppPreferences.getArn(main, "1000104")));

        // the next visit lists the athletes followed; one removed stays out and its subscription ends
        back();
        View athletes = openNotifications().findViewById(OvpViewIds.pushNotif_athletesList);
        assertEquals(Arrays.asList("Hugo MOREAU", "Yuki TANAKA"), StartHarness.texts(athletes));
        StartHarness.inTile(athletes, "Yuki TANAKA", OvpViewIds.push_remove_search).performClick();
        settle();
        assertEquals(Arrays.asList("Hugo MOREAU"), StartHarness.texts(athletes));
        assertEquals(null, server.getAws().getTopic(tanaka));
        assertEquals("", AppPreferences.getArn(main, "1000106"));
        assertEquals(TOPIC_PREFIX + "1000104", server.getAws().getTopic(AppPreferences.getArn(main, "1000104")));
        back();
        athletes = openNotifications().findViewById(OvpViewIds.pushNotif_athletesList);
        assertEquals(Arrays.asList("Hugo MOREAU"), StartHarness.texts(athletes));
    }
}
