/*
 * Checks that, with the grid layout and the OMA mode settings switched on, the map tiles open web
 * pages of the back end and route their links. Before each test the settings are overridden and
 * the main grid started, and map opens a tile by title and returns the web view of the fragment it
 * shows. tapLink passes a URL to the web view client the app installed and loads it only when that
 * client declines, as a real web view would. The phone test follows one page link and one contacts
 * link, and the other test answers three geolocation prompts through the chrome client.
 */
package com.drarimex.mev.android.ovp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.Spinner;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The venue maps and the broadcast-centre map of the OMA grid: web pages of the back end, whose
 * contact links open the venue's contacts.
 */
public class OmaMapsTest extends BackEndTest {

    /**
     * Started anew before each test and shared by the helpers.
     */
    private MainGridActivity grid;

    @Before
    public void openGrid() throws Exception {
        // The overrides come before the start below, so the main screen started afterwards loads
        // with them.
        server.overrideSetting("GRID_LAYOUT", "Y");
        server.overrideSetting("OMA_MODE", "Y");
        grid = StartHarness.startMainScreen(TIMEOUT_MILLIS);
    }

    /**
     * Fails the test unless the toolbar then shows the tile's title, so a tile that opens another
     * screen stops here rather than at a missing web view.
     */
    private WebView map(String tile) {
        StartHarness.openTile(grid, tile, TIMEOUT_MILLIS);
        assertEquals(tile, ((Toolbar) grid.findViewById(OvpViewIds.toolbar)).getTitle().toString());
        return (WebView) grid.findTopFragment().getView().findViewById(OvpViewIds.maps_webview);
    }

    /**
     * assertEquals on maps ignores order but not extra entries, so the headers of a load must be
     * exactly these two.
     */
    private static Map<String, String> noCache() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Pragma", "no-cache");
        headers.put("Cache-Control", "no-cache");
        return headers;
    }

    /** A tap on a link of the page, as the web view hands it to its client. */
    private static void tapLink(WebView page, String url) {
        // A client returning true has handled the URL itself, as for the contacts scheme; on false
        // the shadow would load nothing, so the helper loads the URL in its place.
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
            page.loadUrl(url);
        }
        // Waits for the work the tap started, such as a fragment change, before the caller looks
        // at the screen.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    /**
     * Runs on a phone-sized screen of 360 by 640 dp at double density.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onAPhoneTheVenuesMapShowsUnderTheCombosLoadsFreshAndAVenueLinkOpensItsContacts() throws Exception {
        WebView page = map("Venues");
        // the combos' buttons and venues, and under them the page, share the screen (measured: the
        // test's web view keeps no frame)
        View screen = grid.findTopFragment().getView();
        // A height above zero shows each view was laid out on screen rather than hidden.
        assertTrue(screen.findViewById(OvpViewIds.venue_combos_venues_button).getHeight() > 0);
        assertTrue(screen.findViewById(OvpViewIds.venue_combos_venues_list).getHeight() > 0);
        // Integer division sets the bound: a fragment view 1000 px high needs a page of at least
        // 333 px; the message gives both numbers if it fails.
        assertTrue(page.getMeasuredHeight() + " of " + screen.getHeight(), page.getMeasuredHeight() >= screen.getHeight() / 3);
        ShadowWebView shadow = shadowOf(page);
        // The base URL ends with a slash, so the path is appended without one.
        assertEquals(server.getBaseUrl() + "feeds/oma/maps.html", shadow.getLastLoadedUrl());
        assertEquals(noCache(), shadow.getLastAdditionalHttpHeaders());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // a page link stays in the map, again without the cache
        tapLink(page, server.getBaseUrl() + "feeds/oma/ibcmaps.html");
        assertEquals(server.getBaseUrl() + "feeds/oma/ibcmaps.html", shadow.getLastLoadedUrl());
        // The headers check holds only if the load of the page link also passed the no-cache
        // headers.
        assertEquals(noCache(), shadow.getLastAdditionalHttpHeaders());

        // The custom scheme leaves the map: the venue code in the query picks the venue shown in
        // the contacts.
        tapLink(page, "ovpoma://contacts?venue=STA");
        assertTrue(grid.findTopFragment() instanceof ContactsFragment);
        Spinner venues = (Spinner) grid.findTopFragment().getView().findViewById(OvpViewIds.venues);
        assertEquals("STA", ((com.drarimex.mev.android.ovp.database.data.ParentOrderItem) venues.getSelectedItem()).getCode());
        // Each contact reads as role, name and phone, in this order.
        assertEquals(Arrays.asList("Host Broadcaster", "Daniel ROSSI", "+61 2 5550 0202",
                "Organising Committee", "Sarah COLLINS", "+61 2 5550 0101"),
                StartHarness.texts(grid.findTopFragment().getView().findViewById(OvpViewIds.contacts_recycler_view)));
    }

    @Test
    public void theBroadcastCentreMapLoadsItsPageAndOnlyItsOriginGetsTheLocation() throws Exception {
        WebView page = map("IBC");
        assertEquals(server.getBaseUrl() + "feeds/oma/ibcmaps.html", shadowOf(page).getLastLoadedUrl());

        // Keeps the last answer per origin, and any prompt answered with retain set fails at once.
        final Map<String, Boolean> granted = new HashMap<String, Boolean>();
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                granted.put(origin, allow);
                assertFalse(retain);
            }
        };
        String origin = server.getBaseUrl().substring(0, server.getBaseUrl().length() - 1);
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, callback);
        // Same host as a different port and as another scheme: the origin must match as a whole
        // for the location to be granted.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:1", callback);
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://127.0.0.1", callback);
        // Comparing with Boolean values rather than a truth test also fails a prompt that never
        // called back, since its entry is null.
        assertEquals(Boolean.TRUE, granted.get(origin));
        assertEquals(Boolean.FALSE, granted.get("http://127.0.0.1:1"));
        assertEquals(Boolean.FALSE, granted.get("https://127.0.0.1"));
    }
}
