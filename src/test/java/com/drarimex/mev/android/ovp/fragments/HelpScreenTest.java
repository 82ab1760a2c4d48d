/*
 * Taps the help button in the bottom bar and reads the help screen's ViewPager, its prev and next
 * buttons and the row of numbered step buttons. Each assertion on shownPage comes after a click
 * that moves the pager. The second test sets URL_HELP on the back end before the main screen
 * starts, so the setting is already in place when help is tapped.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * The help, reached from the main screen's bottom bar: the pages of the help feed, or the
 * external help page when the settings name one.
 */
public class HelpScreenTest extends BackEndTest {

    /**
     * The texts of the page in view.
     */
    private static String shownPage(ViewPager pager) {
        // A ViewPager lays its pages side by side and scrolls to the current one, so the child
        // whose left edge equals scrollX is the page on screen; pages kept beside it are skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(OvpViewIds.help_text1)).getText() + "/"
                        + ((TextView) page.findViewById(OvpViewIds.help_text2)).getText();
            }
        }
        // When no child lines up with the scroll position, the test fails here instead of reading
        // the wrong page.
        throw new AssertionError("no page in view");
    }

    @Test
    public void theHelpPagesShowInStepOrderAndArePagedByTheirButtons() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        click(main.findViewById(OvpViewIds.bottom_help));

        View screen = main.findTopFragment().getView();
        ViewPager pager = (ViewPager) screen.findViewById(OvpViewIds.pager);
        View previous = screen.findViewById(OvpViewIds.button_prev);
        View next = screen.findViewById(OvpViewIds.button_next);
        // button_1 carries the label 2, so it is the button of the second page; its text colour
        // shows whether that page is current.
        TextView second = (TextView) screen.findViewById(OvpViewIds.button_1);
        assertTrue(main.findViewById(OvpViewIds.bottom_help).isSelected());
        assertEquals(Arrays.asList("1", "2", "3"), StartHarness.texts(screen.findViewById(OvpViewIds.button_layout)));
        assertEquals("Welcome/Open the menu to find every section.", shownPage(pager));
        assertFalse(previous.isEnabled());

        click(next);
        // "|" breaks the line
        assertEquals("Watch live/Tap a live channel to watch it.\nSwipe down to close the player.", shownPage(pager));
        // On page two, its button takes main_color.
        assertEquals(main.getResources().getColor(ColorResources.main_color), second.getCurrentTextColor());
        assertTrue(previous.isEnabled());

        // button_2 jumps straight to the third and last page, so next is disabled and the second
        // page's button goes back to sch_disable_background.
        click(screen.findViewById(OvpViewIds.button_2));
        assertEquals("Your preferences/Choose your country and your favourite sports.", shownPage(pager));
        assertFalse(next.isEnabled());
        assertEquals(main.getResources().getColor(ColorResources.sch_disable_background), second.getCurrentTextColor());
    }

    @Test
    public void anExternalHelpPageOpensInTheBrowser() throws Exception {
        server.overrideSetting("URL_HELP", server.getBaseUrl() + "help/index.html");
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        // Activities started while the main screen came up are cleared, so the next started
        // activity is the one opened by the help tap.
        shadowOf(main).clearNextStartedActivities();

        click(main.findViewById(OvpViewIds.bottom_help));

        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl() + "help/index.html", browser.getDataString());
        // No help fragment is opened: the home page stays on top.
        assertTrue(main.findTopFragment() instanceof HomeFragment);
    }
}
