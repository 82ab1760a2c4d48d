package com.media.analytics.core.network;

import java.net.HttpURLConnection;

/**
 * Called on the fetch background thread with the body, before disconnect.
 */
public interface ResponseCallback {
  void onResponse(String response, HttpURLConnection conn);
}
