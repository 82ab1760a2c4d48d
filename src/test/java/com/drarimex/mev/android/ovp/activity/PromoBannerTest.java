/*
 * Checks the promotion banners and the ad web view on the main screen, which a fresh start opens
 * before each test. The home test finds the tiles' ViewFlipper by searching the view tree, picks a
 * child with setDisplayedChild and clicks it, then reads the top fragment and the toolbar title.
 * The section test follows one ImageView banner: hidden on home, shown in a section with banners,
 * switched by moving Robolectric's main looper clock, and hidden again in a section without them.
 * The ad test calls the web view's own client directly and reads the intent it starts and the
 * heights it sets.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toolbar;
import android.widget.ViewFlipper;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.fragments.HomeFragment;
import com.drarimex.mev.android.ovp.fragments.MedalsTabsFragment;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/**
 * The promotion banners of the home page and of the sections, which open the section or page
 * they link to, and the ad web view of the main screen.
 */
public class PromoBannerTest extends BackEndTest {

    /**
     * Reassigned by startApp before every test, so no test sees another's navigation.
     */
    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
    }

    /**
     * Depth-first, pre-order search that checks the view itself before its children and returns
     * the first ViewFlipper found, or null when the subtree has none.
     */
    private static ViewFlipper findFlipper(View view) {
        if (view instanceof ViewFlipper) {
            return (ViewFlipper) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewFlipper flipper = findFlipper(((ViewGroup) view).getChildAt(i));
                if (flipper != null) {
                    return flipper;
                }
            }
        }
        return null;
    }

    @Test
    public void aHomeBannerOpensTheSectionOfItsLink() throws Exception {
        View tiles = main.findTopFragment().getView().findViewById(OvpViewIds.listView);
        StartHarness.texts(tiles);
        // If the tiles hold no ViewFlipper this is null, and the next line fails with a
        // NullPointerException rather than an assertion.
        ViewFlipper banners = findFlipper(tiles);
        assertEquals(2, banners.getChildCount());
        // isFlipping is true only while the flipper advances on its own, so the banners rotate
        // without any user action.
        assertTrue(banners.isFlipping());

        // the second banner links nowhere
        banners.setDisplayedChild(1);
        // The click goes to the flipper as a whole, so the link used is the one of the child
        // chosen just above.
        banners.performClick();
        // settle must report that pending work finished within the timeout, or the fragment checks
        // below could read the screen before it changes.
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        // HomeFragment still on top shows that the click on a banner without a link did not
        // navigate.
        assertTrue(main.findTopFragment() instanceof HomeFragment);

        banners.setDisplayedChild(0);
        banners.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(main.findTopFragment() instanceof MedalsTabsFragment);
        // The section is also identified by the toolbar title, not only by the fragment type.
        assertEquals("Medals", ((Toolbar) main.findViewById(OvpViewIds.toolbar)).getTitle().toString());
    }

    @Test
    public void aSectionShowsItsOwnBannersWhichOpenTheirLinks() throws Exception {
        // The view under the flipper id is read as a single ImageView whose picture and click
        // target change as its banners turn.
        ImageView banner = (ImageView) main.findViewById(OvpViewIds.flipper);
        // Hidden on the home screen, before any section is opened.
        assertEquals(View.GONE, banner.getVisibility());

        StartHarness.openSection(main, "Live", TIMEOUT_MILLIS);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // its picture for a phone in portrait comes
        assertTrue(StartHarness.waitFor(() -> banner.getDrawable() != null, TIMEOUT_MILLIS));
        banner.performClick();
        // Robolectric records each intent the activity starts; this first banner leaves the app
        // for a browser rather than a section.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/promo/tickets.html"));

        // after its 6 seconds the second banner shows: it links the medals
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        banner.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(main.findTopFragment() instanceof MedalsTabsFragment);
        // Navigating to the medals screen keeps the banner visible.
        assertEquals(View.VISIBLE, banner.getVisibility());

        StartHarness.openSection(main, "Sports", TIMEOUT_MILLIS);
        // Opening a section with no banners of its own hides the view again.
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * No code of the app loads a page into the ad web view: its client's calls are made here as
     * the web view makes them.
     */
    @Test
    public void theAdWebViewOpensItsLinksOutsideAndCollapsesWhenItsPageFails() throws Exception {
        WebView ad = (WebView) main.findViewById(OvpViewIds.ad_webview);
        // The client that the app set on the web view, taken from its shadow.
        WebViewClient client = shadowOf(ad).getWebViewClient();

        // A true return means the web view does not load the URL itself; the app opens it outside
        // with an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(ad, server.getBaseUrl() + "ads/promo.html"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl() + "ads/promo.html", browser.getDataString());

        // A page that ends as about:blank counts as a failed load and must collapse both the web
        // view and its container to zero height.
        client.onPageFinished(ad, "about:blank");
        assertEquals(0, ad.getLayoutParams().height);
        assertEquals(0, main.findViewById(OvpViewIds.ad_webview_linLayout).getLayoutParams().height);
    }
}
