package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Switch;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The OMA notification categories: each row's switch subscribes its category, which the app keeps
 * as one character of the topic recorded in its preferences and subscribed at the push service.
 */
public class OmaNotificationsTest extends BackEndTest {

    /** The topic ARNs of the back end's settings: this prefix and the categories' switches. */
    private static final String TOPIC_PREFIX = "arn:aws:sns:eu-west-1:000000000000:ovp-android-";

    @Before
    public void switchOnOmaGrid() {
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    private static List<Boolean> switches(ViewGroup rows) {
        List<Boolean> checked = new ArrayList<Boolean>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            checked.add(((Switch) rows.getChildAt(i).findViewById(OvpViewIds.notification_item_switch)).isChecked());
        }
        return checked;
    }

    @Test
    public void theCategoriesShowSubscribedAndASwitchUnsubscribesItsCategory() throws Exception {
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openTile(grid, "Notifications", TIMEOUT_MILLIS);
        assertTrue(grid.findTopFragment() instanceof NotificationsFragment);
        ViewGroup rows = (ViewGroup) grid.findTopFragment().getView().findViewById(OvpViewIds.notifications_recyclerview);

        assertEquals(Arrays.asList("Schedule", "Changes to the competition schedule", "Transport", "Buses and traffic between the venues",
                "Weather", "Weather warnings", "Technical", "Signal and equipment notices"), StartHarness.texts(rows));
        // the first run subscribed every category, at the push service's stand-in too
        assertEquals(Arrays.asList(true, true, true, true), switches(rows));
        String all = AppPreferences.getArn(grid, "1111111111");
        assertEquals(TOPIC_PREFIX + "1111111111", server.getAws().getTopic(all));

        rows.getChildAt(1).findViewById(OvpViewIds.notification_item_switch).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        assertEquals(Collections.singleton("1011111111"), AppPreferences.getStringSetFor(grid, "OmaNewNotifications"));
        assertEquals(Arrays.asList(true, false, true, true), switches(rows));
        // the topic of every category ended, that of the ones left subscribed
        assertEquals(null, server.getAws().getTopic(all));
        assertEquals(TOPIC_PREFIX + "1011111111", server.getAws().getTopic(AppPreferences.getArn(grid, "1011111111")));
    }
}
