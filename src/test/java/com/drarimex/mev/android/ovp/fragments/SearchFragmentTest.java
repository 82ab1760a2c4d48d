/*
 * Checks the video search of the drawer layout's Search section, opened before each test. search
 * types a query without submitting it, waits for the suggestions, picks one by name and waits for
 * the back end's search it starts. results reads the found videos, each as its sport followed by
 * its title. The tests check the search kept as a button above the results, the playing of a
 * result, and a search that finds nothing.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The video search: suggestions while typing, the back end's search of the one picked, the saved
 * searches.
 */
public class SearchFragmentTest extends BackEndTest {

    /**
     * Started before each test, with the Search section open.
     */
    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Search", TIMEOUT_MILLIS);
    }

    /**
     * Looked up on each call, so the helpers read the fragment on top at that moment.
     */
    private View screen() {
        return main.findTopFragment().getView();
    }

    /**
     * Types the text and picks the suggestion of that name.
     */
    private void search(String text, String suggestion) throws Exception {
        ((SearchView) screen().findViewById(OvpViewIds.search_text)).setQuery(text, false);
        // the suggestions are filtered on the filter's own thread
        Thread.sleep(200);
        // Runs the work the filter posted, so the suggestion rows exist before one is looked up.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        StartHarness.row(screen().findViewById(OvpViewIds.search_list), suggestion).performClick();
        // Waits for the back end's search of the suggestion picked.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    private List<String> results() {
        // Each result gives two texts, sport then title: one video gives "Swimming", "Women's 200m
        // Butterfly".
        return StartHarness.texts(screen().findViewById(OvpViewIds.list_search_videos));
    }

    @Test
    public void aSuggestionPickedIsSearchedByTheBackEndAndAResultPlays() throws Exception {
        assertTrue(main.findTopFragment() instanceof SearchFragment);

        search("hart", "Mia HARTLEY");

        // The search picked is kept as a single button above the results.
        assertEquals(Arrays.asList("Mia HARTLEY"), StartHarness.texts(screen().findViewById(OvpViewIds.buttons_layout)));
        assertEquals(Arrays.asList("Swimming", "Women's 200m Butterfly"), results());
        StartHarness.inTile(screen().findViewById(OvpViewIds.list_search_videos), "Women's 200m Butterfly", OvpViewIds.play_button)
                .performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        // The player gets the result's video as a ContentItem in the "BasicVideo" extra.
        assertEquals("SWW200F01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }

    @Test
    public void onAPhoneTheNextSearchTakesThePlaceOfTheSavedOneAndNothingFoundSaysSo() throws Exception {
        search("great", "Great Britain");
        // Two results, so four texts, in the order the back end gave them.
        assertEquals(Arrays.asList("Athletics", "Men's 100m Final USA vs GBR", "Hockey", "Women's Tournament NZL vs GBR"), results());

        search("refugee", "Refugee Team");

        // Only the last search stays as a button; the previous one is gone.
        assertEquals(Arrays.asList("Refugee Team"), StartHarness.texts(screen().findViewById(OvpViewIds.buttons_layout)));
        // Nothing found leaves the list empty and shows the message in its place.
        assertEquals(Arrays.asList(), results());
        TextView empty = (TextView) screen().findViewById(OvpViewIds.text_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Data not available", empty.getText().toString());
    }
}
