package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toolbar;
import android.widget.ViewFlipper;

import com.drarimex.mev.android.ovp.BackEndTest;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.fragments.HomeFragment;
import com.drarimex.mev.android.ovp.fragments.MedalsTabsFragment;

import org.junit.Before;
import org.junit.Test;

/**
 * The promotion banners of the home page, which open the section they link to, and the ad web
 * view of the main screen.
 */
public class PromoBannerTest extends BackEndTest {

    private MainDrawerActivity main;

    @Before
    public void startApp() throws Exception {
        main = StartHarness.startMainScreen(TIMEOUT_MILLIS);
    }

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
        ViewFlipper banners = findFlipper(tiles);
        assertEquals(2, banners.getChildCount());
        assertTrue(banners.isFlipping());

        // the second banner links nowhere
        banners.setDisplayedChild(1);
        banners.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(main.findTopFragment() instanceof HomeFragment);

        banners.setDisplayedChild(0);
        banners.performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        assertTrue(main.findTopFragment() instanceof MedalsTabsFragment);
        assertEquals("Medals", ((Toolbar) main.findViewById(OvpViewIds.toolbar)).getTitle().toString());
    }

    /**
     * No code of the app loads a page into the ad web view: its client's calls are made here as
     * the web view makes them.
     */
    @Test
    public void theAdWebViewOpensItsLinksOutsideAndCollapsesWhenItsPageFails() throws Exception {
        WebView ad = (WebView) main.findViewById(OvpViewIds.ad_webview);
        WebViewClient client = shadowOf(ad).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(ad, server.getBaseUrl() + "ads/promo.html"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl() + "ads/promo.html", browser.getDataString());

        client.onPageFinished(ad, "about:blank");
        assertEquals(0, ad.getLayoutParams().height);
        assertEquals(0, main.findViewById(OvpViewIds.ad_webview_linLayout).getLayoutParams().height);
    }
}
