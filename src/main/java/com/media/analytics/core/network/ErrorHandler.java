/*
 * Callback the request layer invokes when a connection fails.
 */
package com.media.analytics.core.network;

import java.net.HttpURLConnection;

public interface ErrorHandler {
  void onError(HttpURLConnection conn);
}
