/*
 * Exercises MainDrawerActivity on its own, with no back end: drawer navigation between fragments
 * under the toolbar title, the handling of a pending UVI once loading ends, and the badge of
 * notifications not yet viewed. The tests call activity callbacks such as onRefresh, onLoaded and
 * refreshNotificationsBadge by hand instead of waiting for real loading. ContentUtils entries are
 * set through a static method, so the @After hook resets them to an empty list before the next
 * test.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toolbar;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.RangeItem;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;
import com.drarimex.mev.android.ovp.fragments.HomeFragment;
import com.drarimex.mev.android.ovp.fragments.PreferencesFragment;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.Notification;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.ContentUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerActivityTest {

    @After
    public void clearEntries() {
        ContentUtils.setEntries(Collections.<ValueHolder>emptyList());
    }

    /**
     * setup() brings the activity to resumed, where it already shows its first fragment.
     */
    private static MainDrawerActivity start(Intent intent) {
        return Robolectric.buildActivity(MainDrawerActivity.class, intent).setup().get();
    }

    /**
     * Clicks every ImageButton child of the toolbar; the navigation icon of an Android Toolbar is
     * such a child, and its click opens the drawer.
     */
    private static void openDrawer(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Finds the first drawer row whose item text equals the title and clicks it with its adapter
     * id; a missing title fails the test instead of being skipped.
     */
    private static void pick(ListView drawer, String title) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (title.equals(drawer.getAdapter().getItem(i).toString())) {
                drawer.performItemClick(null, i, drawer.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /**
     * Home is shown first; picking Preferences replaces it, retitles the toolbar and closes the
     * drawer, and back restores Home without finishing the activity.
     */
    @Test
    public void aDrawerItemShowsItsSectionUnderItsTitleAndBackReturns() {
        MainDrawerActivity activity = start(new Intent());
        Toolbar toolbar = (Toolbar) activity.findViewById(OvpViewIds.toolbar);
        ListView drawer = (ListView) activity.findViewById(OvpViewIds.nav_view);

        assertTrue(activity.findTopFragment() instanceof HomeFragment);
        assertEquals("Home", toolbar.getTitle().toString());

        openDrawer(toolbar);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        pick(drawer, "Preferences");

        assertTrue(activity.findTopFragment() instanceof PreferencesFragment);
        assertEquals("Preferences", toolbar.getTitle().toString());
        assertEquals(View.GONE, drawer.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.findTopFragment() instanceof HomeFragment);
        assertEquals("Home", toolbar.getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * A pending UVI plays once onRefresh runs, but a UVI listed among the premium entries opens
     * the login for result instead.
     */
    @Test
    public void aPendingUviPlaysWhenLoadingEndsButAPremiumOneAsksForThePurchase() {
        // The UVI extra is held until onRefresh, called here as the end of loading, which starts
        // the player with a ContentItem whose code is SWM001.
        MainDrawerActivity open = start(new Intent().putExtra("UVI", "SWM001"));
        open.onRefresh();
        Intent player = shadowOf(open).getNextStartedActivity();
        assertEquals("SWM001", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());

        // A RangeItem with the value SWM002 among the ContentUtils entries makes that UVI premium.
        RangeItem premium = new RangeItem();
        premium.setValue("SWM002");
        ContentUtils.setEntries(Arrays.<ValueHolder>asList(premium));
        // This time the UVI arrives under the push key ovpUVI.
        MainDrawerActivity locked = start(new Intent().putExtra("ovpUVI", "SWM002"));
        locked.onRefresh();
        ShadowActivity.IntentForResult login = shadowOf(locked).getNextStartedActivityForResult();
        // The login is started for result with request code 55 and currentLayout Acquisition, and
        // the UVI goes with it.
        assertEquals(55, login.requestCode);
        assertEquals(AppConfig.getLoginActivityClass().getName(), login.intent.getComponent().getClassName());
        assertEquals("SWM002", login.intent.getStringExtra("UVI"));
        assertEquals("Acquisition", login.intent.getStringExtra("currentLayout"));
    }

    @Test
    public void theBadgeCountsTheNotificationsNotViewedYet() {
        MainDrawerActivity activity = start(new Intent());
        View badge = activity.findViewById(OvpViewIds.bottom_notifs_nums);

        // Notification 1 is marked viewed before loading and 2 is not, so one of the two counts as
        // unread.
        Notification seen = new Notification();
        seen.setId("1");
        Notification fresh = new Notification();
        fresh.setId("2");
        AppPreferences.markNotificationViewed(activity, seen);
        List<Notification> loaded = new ArrayList<Notification>(Arrays.asList(seen, fresh));
        activity.onLoaded(loaded);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // notificationsText holds the unread count as text, here one.
        assertEquals("1", activity.notificationsText.getText());

        // Once 2 is viewed too, refreshNotificationsBadge recounts from the preferences without
        // new loading; a count of zero hides the badge and clears its image.
        AppPreferences.markNotificationViewed(activity, fresh);
        activity.refreshNotificationsBadge();
        assertEquals(View.GONE, badge.getVisibility());
        assertNull(((ImageView) badge).getDrawable());
    }
}
