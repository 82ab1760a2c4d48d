package com.drarimex.mev.android.ovp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app against the back-end stand-in: before each test the back end comes up with
 * the app pointed at it and crashes are recorded; after it the back end stops and the test fails
 * if the app crashed. A subclass's own {@code @Before} runs after the back end is up, its own
 * {@code @After} before the back end stops.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackEndTest {

    protected static final long TIMEOUT_MILLIS = 30000;

    protected BackendServer server;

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

    /**
     * Lets the app's work run out, which must happen in time.
     */
    protected static void settle() {
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    /**
     * Taps the view, as a user does, and lets the app's work run out.
     */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Selects the tab of that tag in a fragment of tabs: the view of the tab's fragment.
     */
    protected static View tab(Fragment tabs, String tag) {
        TabHost host = (TabHost) tabs.getView().findViewById(android.R.id.tabhost);
        host.setCurrentTabByTag(tag);
        settle();
        Fragment fragment = tabs.getChildFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /**
     * The first text view in a view that shows exactly this text, or null.
     */
    protected static View findText(View view, String text) {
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

    /**
     * Asserts that the cells of a results table that show these texts have a width, once the
     * screen is laid out.
     */
    protected static void assertCellsHaveWidth(View table, String... texts) {
        table.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        table.getRootView().layout(0, 0, 1080, 1920);
        for (String text : texts) {
            assertTrue(text, findText(table, text).getWidth() > 0);
        }
    }
}
