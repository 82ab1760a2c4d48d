/*
 * Exercises the news screen of the main activity. @Before starts the app once per test into main,
 * and the helpers read the current top fragment each time, so they follow navigation. articleTitle
 * reads the title view, and articleText reads the HTML last passed to the article's WebView
 * through Robolectric's shadow. The tests cover opening on the last day, picking a row, coming
 * from a home tile, playing an article's video, a feed update and moving to another day.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * The news of a day, their list beside the article shown, from the back end's news feeds.
 */
public class NewsFragmentTest extends BackEndTest {

    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
    }

    /**
     * Looked up on every call, because the top fragment changes as tests navigate.
     */
    private View screen() {
        return main.findTopFragment().getView();
    }

    private String articleTitle() {
        return ((TextView) screen().findViewById(OvpViewIds.title)).getText().toString();
    }

    /**
     * Only reflects the latest loadData call, so it shows the article most recently loaded, not
     * the one a pending task is about to load.
     */
    private String articleText() {
        return shadowOf((WebView) screen().findViewById(OvpViewIds.new_data)).getLastLoadData().data;
    }

    @Test
    public void theNewsOpenOnTheLastDayWithTheTopStoryAndARowOpensItsArticle() throws Exception {
        StartHarness.openSection(main, "News", TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof NewsFragment);
        // The news opens on the last day of the feed and shows its top story first.
        assertEquals("02 - August", ((TextView) screen().findViewById(OvpViewIds.selectedDay)).getText().toString());
        ListView list = (ListView) screen().findViewById(OvpViewIds.listview_news_top);
        assertEquals(Arrays.asList("Hartley takes gold in the 100m freestyle", "New Zealand through to the hockey semi-finals"),
                StartHarness.texts(list));
        assertEquals("Hartley takes gold in the 100m freestyle", articleTitle());
        assertTrue(articleText(), articleText().contains("Mia Hartley of Australia won"));

        // performClick runs the handler directly, and settle waits for the article load it starts.
        list.getChildAt(1).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertEquals("New Zealand through to the hockey semi-finals", articleTitle());
        assertTrue(articleText(), articleText().contains("New Zealand beat Great Britain"));
        // The checked position tells which row the shown article belongs to.
        assertEquals(1, list.getCheckedItemPosition());
    }

    @Test
    public void theHomeNewsTileOpensItsArticleInTheNewsOfItsDay() throws Exception {
        View home = screen().findViewById(OvpViewIds.listView);
        StartHarness.texts(home);
        // Taps the tile whose texts include the partial title "New Zealand through".
        StartHarness.inTile(home, "New Zealand through", OvpViewIds.relative_layout_container).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        assertTrue(main.findTopFragment() instanceof NewsFragment);
        assertEquals("02 - August", ((TextView) screen().findViewById(OvpViewIds.selectedDay)).getText().toString());
        // not the day's top story: the one of the tile
        assertEquals("New Zealand through to the hockey semi-finals", articleTitle());
        // The row of the tile's story is checked, not row 0, the top story.
        assertEquals(1, ((ListView) screen().findViewById(OvpViewIds.listview_news_top)).getCheckedItemPosition());
    }

    @Test
    public void anArticleWithAVideoPlaysIt() throws Exception {
        StartHarness.openSection(main, "News", TIMEOUT_MILLIS);

        // The play button belongs to the top story shown on opening, so the started intent must
        // carry that article's video code.
        screen().findViewById(OvpViewIds.play_button).performClick();

        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("SWM100F01", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }

    @Test
    public void anUpdateOfTheDaysNewsKeepsTheArticleReadAndAnotherDayOpensOnItsTopStory() throws Exception {
        StartHarness.openSection(main, "News", TIMEOUT_MILLIS);
        ListView list = (ListView) screen().findViewById(OvpViewIds.listview_news_top);
        click(list.getChildAt(1));
        assertEquals("New Zealand through to the hockey semi-finals", articleTitle());

        // Simulates a pushed update of the day's news feed under the "NWI" task, as the back end's
        // notice would request.
        main.onTaskRequested("NWI", new UpdateInfo("/feeds/news/20240802", "*", "NWI", "1722477600"));
        settle();
        // The row the user picked stays shown and checked after the reload, instead of jumping
        // back to the top story.
        assertEquals("New Zealand through to the hockey semi-finals", articleTitle());
        assertEquals(1, list.getCheckedItemPosition());

        // A day change resets the article to that day's top story.
        click(screen().findViewById(OvpViewIds.prevDay));
        assertEquals("01 - August", ((TextView) screen().findViewById(OvpViewIds.selectedDay)).getText().toString());
        assertEquals("Tanaka sets the pace in the heats", articleTitle());
    }

    @Test
    public void theArticleTextIsNotCutAtTheColourOfItsStyle() throws Exception {
        StartHarness.openSection(main, "News", TIMEOUT_MILLIS);

        // the web view reads the text as a data URL, which ends at its first '#'
        String shown = articleText().split("#", 2)[0];
        assertTrue(shown, shown.contains("Mia Hartley of Australia won"));
    }
}
