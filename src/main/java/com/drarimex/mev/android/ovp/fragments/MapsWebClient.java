/*
 * Intercepts every link in the maps WebView. Contact links carrying a venue open that venue's
 * contacts, and any other URL is loaded again with no-cache headers.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MapsWebClient extends WebViewClient {

	final MapsFragment fragment;

	public MapsWebClient(MapsFragment instance) {
		this.fragment = instance;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean innerPage = true;
		String venue = "";
		if (!AppUtils.isBlank(url) && (url.length() > ("ovpoma://contacts?venue=".length())) && (url.startsWith("ovpoma://contacts?venue=")))
			venue = url.replace("ovpoma://contacts?venue=", "");

		if (!AppUtils.isBlank(venue)) {
			fragment.openVenueContacts(venue);
			// True is returned in both branches, so the WebView never loads a link by itself:
			// contact links open a fragment, and other URLs go through the explicit loadUrl below.
			innerPage = true;
		} else {
			Map<String, String> headers = new HashMap(2);
			headers.put("Pragma", "no-cache");
			headers.put("Cache-Control", "no-cache");

			view.loadUrl(url, headers);
		}
		return innerPage;
	}
}
