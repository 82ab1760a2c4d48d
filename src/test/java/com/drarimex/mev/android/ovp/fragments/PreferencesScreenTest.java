/*
 * Drives the preferences screen reached from the main screen's bottom bar on the drawer layout, as
 * a user would. openPreferences opens it and switches its tab host to a tab by tag, tap finds a
 * view by its exact text and clicks the nearest ancestor that listens for clicks, and titleColor
 * reads the colour that marks a tile as picked. Every helper settles after its step, so the next
 * lookup sees the views as updated. The tests check what the preferences store, the bottom bar's
 * country and, after going back, the frames of the home page.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * The preferences, reached from the main screen's bottom bar: the country and the favourite
 * sports. {@link PushNotificationsScreenTest} has their push notifications tab.
 */
public class PreferencesScreenTest extends BackEndTest {

    /**
     * Started anew before each test.
     */
    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
    }

    /**
     * Opens the preferences from the bottom bar at the tab of that key.
     */
    private View openPreferences(String tab) {
        // Settles before taking the top fragment, since the preferences fragment is on top only
        // once the tap's work has run.
        main.findViewById(OvpViewIds.bottom_prefs).performClick();
        settle();
        View screen = main.findTopFragment().getView();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        settle();
        return screen;
    }

    /**
     * Leaves the preferences for the screen below.
     */
    private void back() {
        main.onBackPressed();
        settle();
    }

    /**
     * The text view that shows exactly this text.
     */
    private static TextView find(View view, String text) {
        // Depth first, children in order: the first view whose text matches exactly, case
        // included, or null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text as a user does: the nearest view around it that takes a tap.
     */
    private void tap(View list, String text) {
        // The texts are read first, as in the other helpers, before the tree is searched.
        StartHarness.texts(list);
        View view = find(list, text);
        // Climbs the parents until one takes a tap; a text that is absent fails the test with an
        // exception here.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private int titleColor(View grid, String text) {
        StartHarness.texts(grid);
        // A text that is absent fails the test with an exception.
        return find(grid, text).getCurrentTextColor();
    }

    /**
     * The colour of that resource, as the tests compare it with a title's text colour.
     */
    private int color(int id) {
        return main.getResources().getColor(id);
    }

    @Test
    public void aCountryPickedIsKeptAndNamedInTheBottomBarAndTheDashesClearIt() {
        // Taken before the preferences open, as the bottom bar stays while the fragment changes.
        TextView bottomCountry = (TextView) main.findViewById(OvpViewIds.bottom_noc);
        View screen = openPreferences("fea");
        View grid = screen.findViewById(OvpViewIds.gridview_country);
        // the countries of the catalogue that are NOCs, by name
        assertEquals(Arrays.asList("Australia", "Brazil", "Canada", "France", "Great Britain", "Japan", "New Zealand",
                "United States"), StartHarness.texts(grid));

        // A country is kept by its code, and the bottom bar shows the code, not the name.
        tap(grid, "Japan");
        assertEquals("JPN", AppPreferences.getCountry(main));
        assertEquals("JPN", bottomCountry.getText().toString());
        // White marks the country picked.
        assertEquals(color(ColorResources.white), titleColor(grid, "Japan"));

        // the next visit shows the country kept
        back();
        // The views are looked up again, since the reopened preferences build new ones.
        screen = openPreferences("fea");
        grid = screen.findViewById(OvpViewIds.gridview_country);
        assertEquals(color(ColorResources.white), titleColor(grid, "Japan"));
        // The main colour marks a country not picked.
        assertEquals(color(ColorResources.main_color), titleColor(grid, "Brazil"));

        // The dashes entry of the initials list clears the country: the empty string is stored and
        // shown.
        tap(screen.findViewById(OvpViewIds.recyclerview_beginletter), "--");
        assertEquals("", AppPreferences.getCountry(main));
        assertEquals("", bottomCountry.getText().toString());
        assertEquals(color(ColorResources.main_color), titleColor(grid, "Japan"));
    }

    @Test
    public void aSportTileTappedBecomesAFavouriteAndTappedAgainIsDropped() {
        // Opens the sport tab, tag "phg".
        View grid = openPreferences("phg").findViewById(OvpViewIds.gridview_sport);
        assertEquals(Arrays.asList("Athletics", "Golf", "Hockey", "Rowing", "Swimming"), StartHarness.texts(grid));

        tap(grid, "Swimming");
        // Sports are kept by code: picking Swimming selects "SW" and leaves "AT" of Athletics
        // unselected.
        assertTrue(AppPreferences.isSportSelected(main, "SW"));
        assertFalse(AppPreferences.isSportSelected(main, "AT"));
        // Magenta marks a favourite sport, the blue of sports one that is not.
        assertEquals(color(ColorResources.magenta_color), titleColor(grid, "Swimming"));
        assertEquals(color(ColorResources.sport_blue_color), titleColor(grid, "Athletics"));

        // A second tap on the same tile drops the favourite.
        tap(grid, "Swimming");
        assertFalse(AppPreferences.isSportSelected(main, "SW"));
        assertEquals(color(ColorResources.sport_blue_color), titleColor(grid, "Swimming"));
    }

    @Test
    public void backWithAFavouriteSportKeptTheHomePageFramesItsVideos() {
        View grid = openPreferences("phg").findViewById(OvpViewIds.gridview_sport);
        tap(grid, "Swimming");
        back();

        // Going back from the preferences shows the home page again.
        assertTrue(main.findTopFragment() instanceof HomeFragment);
        View home = main.findTopFragment().getView().findViewById(OvpViewIds.listView);
        StartHarness.texts(home);
        ImageView frame = (ImageView) StartHarness.inTile(home, "Men's 100m Freestyle Final", OvpViewIds.background_grid_item);
        // The video of the favourite sport gets the frame drawable of a selected sport, compared
        // by the resource it was created from.
        assertEquals(DrawableRes.bck_frame_info_selected_sport, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }
}
