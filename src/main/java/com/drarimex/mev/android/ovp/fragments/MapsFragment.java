/*
 * Shows the venue map as a web page in a WebView. MapsWebClient intercepts navigation and calls
 * openVenueContacts for contact links, while MapsChromeClient grants location only to the maps
 * origin. getMapsUrl provides both the page that is loaded and the origin that the location check
 * compares against. Every page is requested with no-cache headers and with the WebView cache
 * turned off.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class MapsFragment extends BackableFragment {

	public static final String TAG = MapsFragment.class.getSimpleName();

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_venues;
	}

	/**
	 * Opens a ContactsFragment with the venue code in its arguments. The cast requires the hosting
	 * activity to be a MainGridActivity.
	 */
	final void openVenueContacts(String venueCode) {
		ContactsFragment contactsFragment = new ContactsFragment();
		contactsFragment.setArguments(new Bundle());
		contactsFragment.getArguments().putString("venueCode", venueCode);
		((MainGridActivity) getActivity()).showFragmentAt((BackableFragment) contactsFragment,
				contactsFragment.getTitleResId());
	}

	/**
	 * Overriding this changes both the loaded page and the origin allowed to use geolocation.
	 */
	protected String getMapsUrl() {
		return AppConfig.getOmaMapsUrl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.webview_maps, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The web client must be set before loadUrl so that links in the first page are already
		// intercepted.
		WebView webView = (WebView) view.findViewById(OvpViewIds.maps_webview);
		webView.setWebViewClient(new MapsWebClient(this));
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		// The app cache and the WebView cache are turned off, so each load goes to the network,
		// matching the no-cache headers below.
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new MapsChromeClient(this));

		// MapsWebClient sends the same two headers when it loads followed links, so later pages
		// are also fetched uncached.
		Map<String, String> headers = new HashMap(2);
		headers.put("Pragma", "no-cache");
		headers.put("Cache-Control", "no-cache");

		webView.loadUrl(getMapsUrl(), headers);
	}
}
