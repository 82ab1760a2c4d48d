/*
 * Web view client for the drawer's ad banner. Any failed, blank or untitled page collapses the
 * banner and its optional container to zero height. Tapped links open in an external app after an
 * analytics event is logged.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.utils.AppUtils;

class MainDrawerWebClient extends WebViewClient {

    final MainDrawerActivity activity;

    MainDrawerWebClient(MainDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Treats a null or about:blank URL, a blank title, or the "Webpage not available" title as
        // a failed ad.
        if (url == null || "about:blank".equals(url) || "Webpage not available".equals(view.getTitle()) || AppUtils.isBlank(view.getTitle())) {
            // Only the layout params height is changed. The container is optional and may be null.
            activity.adWebView.getLayoutParams().height = 0;
            if (activity.adWebViewLayout !=null) {
                activity.adWebViewLayout.getLayoutParams().height = 0;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.adWebView.getLayoutParams().height = 0;

        if (activity.adWebViewLayout !=null) {
            activity.adWebViewLayout.getLayoutParams().height = 0;
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        activity.adWebView.getLayoutParams().height=0;

        if (activity.adWebViewLayout !=null) {
            activity.adWebViewLayout.getLayoutParams().height = 0;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        activity.adWebView.getLayoutParams().height = 0;
        if (activity.adWebViewLayout !=null) {
            activity.adWebViewLayout.getLayoutParams().height = 0;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));

        // Clicks are reported as a banner click with the top fragment's key, or as a display event
        // under HOME when no fragment is on top.
        if (activity.findTopFragment()!=null) {
            AnalyticsManager.clickBanner(activity.findTopFragment().getKey(), url);
        } else {
            AnalyticsManager.displayBanner("HOME", url);
        }
        try {
            view.getContext().startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link; ignore the click.
        }
        // Returning true stops the web view from loading the link itself, whether or not an app
        // handled it.
        return true;
    }
}
