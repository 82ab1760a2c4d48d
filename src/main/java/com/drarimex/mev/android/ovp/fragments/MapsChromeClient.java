/*
 * Answers geolocation prompts for the maps WebView. It allows location only for pages from the
 * same origin as the fragment's maps URL.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public class MapsChromeClient extends WebChromeClient {

	final MapsFragment fragment;
	
	public MapsChromeClient (MapsFragment instance) {
		this.fragment = instance;
	}
	
	@Override 
    public void onGeolocationPermissionsShowPrompt (String origin, GeolocationPermissions.Callback callback) {
        // Grants or denies location depending on the origin match; the final false means the
        // answer is not remembered, so every prompt is checked again.
        callback.invoke(origin, isMapsOrigin(origin), false);
    }

	private boolean isMapsOrigin(String origin) {
		String mapsUrl = fragment.getMapsUrl();
		if (origin == null || mapsUrl == null) {
			return false;
		}
		Uri requested = Uri.parse(origin);
		Uri maps = Uri.parse(mapsUrl);
		// Scheme and host are compared ignoring case, and ports are compared after filling in
		// defaults. An https origin without a port therefore matches an https maps URL that states
		// port 443.
		return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(maps.getScheme())
				&& requested.getHost() != null && requested.getHost().equalsIgnoreCase(maps.getHost())
				&& effectivePort(requested) == effectivePort(maps);
	}

	/**
	 * Only http and https get default ports (80 and 443). For other schemes a missing port stays
	 * -1, so two such URIs without ports still compare equal.
	 */
	private static int effectivePort(Uri uri) {
		int port = uri.getPort();
		if (port == -1) {
			if ("https".equalsIgnoreCase(uri.getScheme())) {
				return 443;
			}
			if ("http".equalsIgnoreCase(uri.getScheme())) {
				return 80;
			}
		}
		return port;
	}
}
