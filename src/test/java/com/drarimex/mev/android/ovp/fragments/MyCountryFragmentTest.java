/*
 * Checks the "My country" section in both of its states. With a country saved in the preferences,
 * it shows the videos of that country's feed. Without one, it sends the user to the preferences,
 * flagged so they know a country is needed.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The videos of the country chosen in the preferences, from the back end's feed of that country.
 */
public class MyCountryFragmentTest extends BackEndTest {

    @Test
    public void myCountryShowsTheVideosOfTheCountryChosen() throws Exception {
        // Saved through the application before the main screen starts, so the section finds the
        // country on its first load.
        AppPreferences.saveCountry(RuntimeEnvironment.getApplication(), "AUS");
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "My country", TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof MyCountryFragment);
        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.list_features);
        // Two texts per tile, sport then title, only for the AUS feed.
        assertEquals(Arrays.asList("Swimming", "Women's 200m Butterfly", "Hockey", "Men's Tournament AUS vs BRA"), StartHarness.texts(grid));
    }

    @Test
    public void withoutACountryMyCountryOpensThePreferencesToChooseOne() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "My country", TIMEOUT_MILLIS);

        // No country saved leads to the preferences instead of an empty grid.
        assertTrue(main.findTopFragment() instanceof PreferencesFragment);
        // The flag is read from the activity's intent, where the section leaves it for the
        // preferences screen.
        assertTrue(main.getIntent().getBooleanExtra("myCountry", false));
    }
}
