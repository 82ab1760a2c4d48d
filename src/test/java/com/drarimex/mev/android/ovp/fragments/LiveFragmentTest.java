/*
 * Each test starts the main screen against the back end from BackEndTest, opens Live and reads the
 * tile texts of gridview_live. Two tests change what is live after the screen is shown. One
 * restarts the back end on a copy of the stub data, edits that copy's live feed and update list,
 * and fires the scheduled alarm. The other hands main a channels update through onTaskRequested.
 * The OMA test stores its settings and the user's venue before the start, and the main screen is
 * then a MainGridActivity.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * What is live now: the channels first, then the live feed's units, from the back end.
 */
public class LiveFragmentTest extends BackEndTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the edited feed copy
     * never touches the stub data under stubs/server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void liveShowsTheChannelsThenWhatIsLiveAndAChannelPlays() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Live", TIMEOUT_MILLIS);

        assertTrue(main.findTopFragment() instanceof LiveFragment);
        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.gridview_live);
        // Each tile gives LIVE before its title; the channels come first, then the units of the
        // live feed.
        assertEquals(Arrays.asList("LIVE", "Channel 1", "LIVE", "Channel 2", "LIVE", "Men's 100m Final", "LIVE", "Women's Tournament GBR vs NZL"),
                StartHarness.texts(grid));

        StartHarness.inTile(grid, "Channel 2", OvpViewIds.play_button).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        ContentItem channel = (ContentItem) player.getSerializableExtra("BasicVideo");
        assertEquals("CH0002", channel.getCode());
        // A channel's item carries its icon path as the category, and no url extra is sent with
        // it.
        assertEquals("channels/ch0002_icon.png", channel.getCategory());
        assertFalse(player.hasExtra("url"));
    }

    @Test
    public void eachLiveTileIsBoundWithItsOwnPlaceInTheGrid() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Live", TIMEOUT_MILLIS);

        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.gridview_live);
        // The texts are read once before the counts are looked up; the returned list itself is not
        // checked.
        StartHarness.texts(grid);
        // countItem holds the tile's place counted from 1: Channel 1 is the first tile, so it
        // shows 1, and Men's 100m Final is the third, so it shows 3.
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(
                ((TextView) StartHarness.inTile(grid, "Channel 1", OvpViewIds.countItem)).getText().toString(),
                ((TextView) StartHarness.inTile(grid, "Men's 100m Final", OvpViewIds.countItem)).getText().toString()));
    }

    @Test
    public void anUpdateOfTheLiveFeedReloadsWhatIsLiveBehindTheChannels() throws Exception {
        // The default back end is stopped and a new one started on the copy, so this test can
        // rewrite the feeds it serves.
        File data = copyData();
        StartHarness.stopBackEnd(server);
        server = StartHarness.startBackEnd(data);
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Live", TIMEOUT_MILLIS);

        // the women's hockey ends, the men's 100m freestyle final begins
        Path live = new File(data, "www/feeds/live.xml").toPath();
        String feed = new String(Files.readAllBytes(live), StandardCharsets.UTF_8);
        // The pattern matches unit LV0002's opening tag up to its first closing bracket, and that
        // tag is swapped for a unit LV0003 with status LIVE.
        Files.write(live, feed.replaceAll("<UNIT UVI=\"LV0002\"[^>]*>",
                "<UNIT UVI=\"LV0003\" RSC=\"SWM100F00\" STATUS=\"LIVE\" TITLE=\"Final\" START=\"2024-08-02 21:00\"/>")
                .getBytes(StandardCharsets.UTF_8));
        // The update list announces a new version of /feeds/live.xml, of type LIVE, for player *.
        Files.write(new File(data, "www/push/updates.json").toPath(),
                "{\"update\":[{\"type\":\"LIVE\",\"player\":\"*\",\"path\":\"/feeds/live.xml\",\"version\":\"1722474000\"}]}"
                        .getBytes(StandardCharsets.UTF_8));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Sending the PendingIntent of the next scheduled alarm triggers now what that alarm would
        // trigger later, and settle then waits for the work it starts.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.gridview_live);
        // The channels stay in front and only the units behind them change: the hockey unit gives
        // way to the new final.
        assertEquals(Arrays.asList("LIVE", "Channel 1", "LIVE", "Channel 2", "LIVE", "Men's 100m Final", "LIVE", "Men's 100m Freestyle Final"),
                StartHarness.texts(grid));
    }

    @Test
    public void inOmaModeTheLiveTileOfTheVenueListsTheChannelsToPlay() throws Exception {
        // Both settings are stored before the start; with them, startMainScreen returns a
        // MainGridActivity, whose live_element opens Live.
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
        // the venue of the user's login
        AppConfig.saveVenueInfo(RuntimeEnvironment.getApplication(), "Aquatics Centre", "", "Acme");
        MainGridActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);

        main.findViewById(OvpViewIds.live_element).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));

        assertTrue(main.findTopFragment() instanceof LiveFragment);
        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.gridview_live);
        // In this mode the channels have no LIVE text, and each unit shows LIVE after its title.
        assertEquals(Arrays.asList("Channel 1", "Channel 2", "Men's 100m Final", "LIVE", "Women's Tournament GBR vs NZL", "LIVE"),
                StartHarness.texts(grid));
        StartHarness.inTile(grid, "Channel 1", OvpViewIds.play_button).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals("CH0001", ((ContentItem) player.getSerializableExtra("BasicVideo")).getCode());
    }

    private File copyData() throws IOException {
        // This path is resolved against the directory the tests run in.
        Path from = new File("stubs/server/data").toPath();
        Path target = folder.newFolder("data").toPath();
        // Files.walk lists a directory before its entries, so each directory is created before any
        // file is copied into it; the try block closes the walk's stream.
        try (Stream<Path> walk = Files.walk(from)) {
            for (Path path : walk.collect(Collectors.toList())) {
                // The relative path is resolved by its text under the target folder, so the tree
                // keeps its shape.
                Path to = target.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to);
                }
            }
        }
        return target.toFile();
    }

    @Test
    public void backOnLiveAnUpdateOfTheChannelsKeepsThemInFront() throws Exception {
        MainDrawerActivity main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Live", TIMEOUT_MILLIS);
        StartHarness.openSection(main, "Most watched", TIMEOUT_MILLIS);
        main.onBackPressed();
        settle();
        assertTrue(main.findTopFragment() instanceof LiveFragment);

        // the live screen shows again what it had when the channels change
        main.onTaskRequested("CHN", new UpdateInfo("/feeds/channels.xml", "*", "CHN", "1722477600"));
        settle();

        View grid = main.findTopFragment().getView().findViewById(OvpViewIds.gridview_live);
        // The grid after the update matches the first one, with the channels still in front.
        assertEquals(Arrays.asList("LIVE", "Channel 1", "LIVE", "Channel 2", "LIVE", "Men's 100m Final", "LIVE", "Women's Tournament GBR vs NZL"),
                StartHarness.texts(grid));
    }
}
