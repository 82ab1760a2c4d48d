package com.media.analytics.core.network;

import java.util.Map;

/**
 * Receives the params of each request sent by the forced flush.
 */
public interface ResponseListener {
	void onData(Map<String, Object> data);
}
