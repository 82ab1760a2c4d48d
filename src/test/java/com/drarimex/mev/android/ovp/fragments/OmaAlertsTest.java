/*
 * Tests the alerts tile of the grid layout in OMA mode. @Before turns both settings on and sets
 * the default time zone to UTC, and @After restores that time zone, so the shown times do not
 * depend on the machine. openAlerts starts the grid and opens the tile. Two tests first call
 * serveLastDayWithEditionElement, which rewrites a copy of the last day's feed and restarts the
 * back end on it, before opening the alerts. The tests cover the day list, the detail of an alert,
 * the edition parsing and the category tab.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.adapters.AlertDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TimeZone;

/**
 * The operational alerts of the OMA grid: the alerts of a competition day, the alerts of a
 * category and the detail of an alert.
 */
public class OmaAlertsTest extends BackEndTest {

    /**
     * A fresh folder for each test, removed afterwards, holds the rewritten copy of the data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TimeZone zone;

    @Before
    public void switchOnOmaGridInUtc() {
        zone = TimeZone.getDefault();
        // In UTC the 14:30 issue time shows as 14:30 in the list and 2:30 PM in the detail.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    private static AlertsTabFragment openAlerts() throws Exception {
        MainGridActivity grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
        StartHarness.openTile(grid, "Alerts", TIMEOUT_MILLIS);
        return (AlertsTabFragment) grid.findTopFragment();
    }

    /**
     * Serves the alerts of the last day with the edition of its first alert as the text of an
     * EDITION element, its last child, instead of as an attribute.
     */
    private void serveLastDayWithEditionElement(String edition) throws Exception {
        // The copy keeps the rewrite away from the data the other tests serve.
        File data = StartHarness.copyData(folder.newFolder("data"));
        Path day = new File(data, "www/feeds/alerts/20240805").toPath();
        // Removes the first alert's EDITION attribute and adds an EDITION element after its TRN
        // category element. String.replace changes nothing if either target text is absent, so the
        // test would then serve the unchanged feed.
        String xml = new String(Files.readAllBytes(day), StandardCharsets.UTF_8)
                .replace(" EDITION=\"2\">", ">")
                .replace("<CATEGORIES CODE=\"TRN\"/>", "<CATEGORIES CODE=\"TRN\"/>\n    <EDITION>" + edition + "</EDITION>");
        Files.write(day, xml.getBytes(StandardCharsets.UTF_8));
        // The running back end serves the old folder, so it is stopped and a new one is started on
        // the copy.
        StartHarness.stopBackEnd(server);
        server = StartHarness.startBackEnd(data);
        // The overrides from @Before were set on the stopped server, so the new one needs them
        // again.
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
    }

    /**
     * Indexes among the attached children only, so position is a screen position, not an adapter
     * position.
     */
    private static View row(View screen, int listId, int position) {
        return ((ViewGroup) screen.findViewById(listId)).getChildAt(position);
    }

    @Test
    public void theAlertsOfTheLastDayShowAndARowOpensItsDetail() throws Exception {
        AlertsTabFragment alerts = openAlerts();
        View byDate = alerts.getView();

        // the competition is over: the last day of the alerts shows, newest first
        assertEquals("05 - August", ((TextView) byDate.findViewById(OvpViewIds.selectedDay)).getText().toString());
        // Each row gives three texts: message, date and time, then edition. The newest comes
        // first.
        assertEquals(Arrays.asList("Swimming finals session moved to 19:00", "05 Aug | 14:30", "2",
                "Heat warning for the afternoon sessions", "05 Aug | 09:15", "1"),
                StartHarness.texts(byDate.findViewById(OvpViewIds.alerts_recycler_view)));

        click(byDate.findViewById(OvpViewIds.prevDay));
        assertEquals(Arrays.asList("Commentary feed 3 down for maintenance until 10:00", "04 Aug | 08:00", "1"),
                StartHarness.texts(byDate.findViewById(OvpViewIds.alerts_recycler_view)));

        // Returns to 05 August so row 0 is the 14:30 alert.
        click(byDate.findViewById(OvpViewIds.nextDay));
        click(row(byDate, OvpViewIds.alerts_recycler_view, 0));
        MainGridActivity grid = (MainGridActivity) alerts.getActivity();
        assertTrue(grid.findTopFragment() instanceof AlertDetailFragment);
        assertEquals("Alerts", ((Toolbar) grid.findViewById(OvpViewIds.toolbar)).getTitle().toString());
        View detail = grid.findTopFragment().getView();
        // the edition before the text, the time it was issued, the notice
        // an alert without a picture: its title shows all the same
        TextView title = (TextView) detail.findViewById(OvpViewIds.title);
        // The edition and three spaces come before the message in one title text.
        assertEquals("2   Swimming finals session moved to 19:00", title.getText().toString());
        assertTrue(title.isShown());
        // The detail uses a 12-hour clock while the list uses 24 hours, both from the same UTC
        // time.
        assertEquals("05 Aug | 2:30 PM", ((TextView) detail.findViewById(OvpViewIds.alert_date)).getText().toString());
        String notice = shadowOf((WebView) detail.findViewById(OvpViewIds.new_data)).getLastLoadData().data;
        assertTrue(notice, notice.contains("starts at 19:00 instead of 18:30"));
        // one icon per category of the alert
        assertEquals(2, ((RecyclerView) detail.findViewById(OvpViewIds.alert_icon)).getChildCount());
    }

    @Test
    public void anEditionElementThatEndsAnAlertKeepsTheAlertsOfItsDay() throws Exception {
        // Uses the same edition value the attribute had, so the day's list must match the one from
        // the unchanged feed.
        serveLastDayWithEditionElement("2");
        View byDate = openAlerts().getView();

        assertEquals(Arrays.asList("Swimming finals session moved to 19:00", "05 Aug | 14:30", "2",
                "Heat warning for the afternoon sessions", "05 Aug | 09:15", "1"),
                StartHarness.texts(byDate.findViewById(OvpViewIds.alerts_recycler_view)));
    }

    @Test
    public void anEditionElementWithAnEntityShowsItsWholeText() throws Exception {
        // An XML entity inside the element.
        serveLastDayWithEditionElement("2&amp;3");
        View byDate = openAlerts().getView();

        // Index 2 is the edition of the first row. It must be the decoded text "2&3", not a part
        // cut at the entity.
        assertEquals("2&3", StartHarness.texts(byDate.findViewById(OvpViewIds.alerts_recycler_view)).get(2));
    }

    @Test
    public void aCategoryShowsItsAlerts() throws Exception {
        AlertsTabFragment alerts = openAlerts();
        // the tab widget's tap, which Robolectric's tab host leaves out
        alerts.tabHost.setCurrentTab(1);
        // Lets the child fragment of the new tab be created and laid out before it is looked up by
        // its "alC" tag.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        View byCategory = alerts.getChildFragmentManager().findFragmentByTag("alC").getView();

        // the first category is selected
        assertEquals(Arrays.asList("Schedule", "Transport", "Weather", "Technical"),
                StartHarness.texts(byCategory.findViewById(OvpViewIds.list_cats)));
        // Before any tap, the first category's alerts show.
        assertEquals(Arrays.asList("Swimming finals session moved to 19:00", "Rowing heats start 30 minutes later"),
                messages(byCategory));
        // the categories side by side, on screen, above the alerts
        View first = row(byCategory, OvpViewIds.list_cats, 0);
        View second = row(byCategory, OvpViewIds.list_cats, 1);
        // Equal tops and non-overlapping left and right edges within the screen width mean one
        // horizontal row of categories.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getRight() <= second.getLeft() && second.getRight() <= byCategory.getWidth());
        assertTrue(byCategory.findViewById(OvpViewIds.list_cats).getBottom() <= byCategory.findViewById(OvpViewIds.list_alerts).getTop());

        // Choosing the second category replaces the alert list with that category's alerts.
        click(second);
        assertEquals(Arrays.asList("Swimming finals session moved to 19:00"), messages(byCategory));
    }

    /**
     * Relies on three texts per alert row and takes every third one from index 0, which is the
     * message.
     */
    private static java.util.List<String> messages(View screen) {
        java.util.List<String> texts = StartHarness.texts(screen.findViewById(OvpViewIds.list_alerts));
        java.util.List<String> messages = new java.util.ArrayList<String>();
        for (int i = 0; i < texts.size(); i += 3) {
            messages.add(texts.get(i));
        }
        return messages;
    }
}
