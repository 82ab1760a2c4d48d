/*
 * Drives the live-text part of the main screen's bottom bar on the test back end. Before each
 * test, startApp opens the main screen and empties the queue of started activities, so that a
 * later getNextStartedActivity returns only what the test itself started. openPanel taps the bar's
 * button and returns the panel. titles reads the shown rows of that panel in order. The tests
 * check the unread badge, the player intent of a free video, Back closing the panel, and that a
 * premium video shows a padlock and a dialog whose positive button starts the login for a result.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The live-text notifications of the main screen's bottom bar: the badge, the panel of the
 * live-text feed and the videos its notifications link to.
 */
public class LiveTextPanelTest extends BackEndTest {

    /**
     * Set anew by startApp before every test, so no state carries from one test to the next.
     */
    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // Without this, the activities started while the app was starting would be returned ahead
        // of the ones the tests wait for.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Opens the panel from the bottom bar.
     */
    private View openPanel() {
        click(main.findViewById(OvpViewIds.bottom_notifs));
        // The panel's id names the list itself, which titles casts to ListView.
        return main.findViewById(OvpViewIds.scroll_notif);
    }

    /**
     * The titles of the notifications in the panel, in order.
     */
    private static List<String> titles(View panel) {
        StartHarness.texts(panel);
        List<String> titles = new ArrayList<String>();
        ListView list = (ListView) panel;
        // getChildCount covers only the rows the ListView has created, so this lists the shown
        // rows and not every item of its adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(OvpViewIds.notifInfo_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theBadgeCountsTheFeedsNotificationsUntilThePanelShowsThemAndOneOfThemPlays() throws Exception {
        View badge = main.findViewById(OvpViewIds.bottom_notifs_nums);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The feed has three notifications, the same three that titles finds below.
        assertEquals("3", main.notificationsText.getText());

        View panel = openPanel();
        assertEquals(Arrays.asList("Gold for Japan in the pool", "Rowing replay on demand", "Welcome to the live text"),
                titles(panel));
        // Opening the panel counts its notifications as read and hides the badge.
        assertEquals(View.GONE, badge.getVisibility());

        View play = StartHarness.inTile(panel, "Gold for Japan in the pool", OvpViewIds.notifVideo_playVideo);
        assertTrue(play.isShown());
        click(play);
        Intent player = shadowOf(main).getNextStartedActivity();
        // isAssignableFrom also accepts a subclass of ExoPlayerHLSActivity as the started player.
        assertTrue(ExoPlayerHLSActivity.class.isAssignableFrom(Class.forName(player.getComponent().getClassName())));
        // The video travels as a serialized ContentItem under the extra "BasicVideo".
        assertEquals("SWM100F01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());

        // Back closes the panel first
        main.onBackPressed();
        // The first Back only hides the panel, and the main screen keeps its top fragment.
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(main.findTopFragment() != null);
    }

    @Test
    public void aPremiumVideoOfTheLiveTextIsLockedAndLeadsToTheLogin() {
        View panel = openPanel();
        StartHarness.texts(panel);

        View lock = StartHarness.inTile(panel, "Rowing replay on demand", OvpViewIds.notifVideo_playVideo);
        // Compares the resource the button's drawable was created from, which is how a padlock is
        // told apart from a play icon.
        assertEquals(DrawableRes.lock_big, shadowOf(((ImageButton) lock).getDrawable()).getCreatedFromResId());
        click(lock);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This video needs a premium subscription.", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // The login class comes from AppConfig, so this holds whichever login screen the build
        // uses, and 44 is the request code its result returns with.
        assertEquals(AppConfig.getLoginActivityClass().getName(), login.intent.getComponent().getClassName());
        assertEquals(44, login.requestCode);
    }
}
