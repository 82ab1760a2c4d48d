/*
 * Collects analytics requests into queues keyed by a view code and holds them back until every
 * named preloader is removed. The "FastData" preloader is present from construction, so nothing
 * queued is sent until sendData's response is parsed by parseFastData, which sets the host, mode,
 * code and preload limit and then removes that preloader. Removing the last preloader flushes
 * every queue, stamping each request's "code" parameter with its queue key and notifying the
 * listener. sendData itself bypasses the queues and executes at once.
 */
package com.media.analytics.core.network;

import android.util.Log;

import com.media.analytics.core.log.Logger;

import lib.json.PropertyReader;

import java.net.HttpURLConnection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class NqsClient {
	/**
	 * Maps queue key to its pending requests; "nocode" holds requests queued before a code is
	 * known.
	 */
	private Map<String, Queue<Request>> queues;
	private ResponseListener listener;
	/**
	 * Prefix character of the queue key; starts as 'U' and is replaced by nextKey or by the first
	 * character of the FastData code.
	 */
	private char mode;
	/**
	 * Starts at -1 so the first nextKey call produces suffix 0.
	 */
	private int counter;
	private final boolean secure;
	/**
	 * A list, so duplicates are kept and each added key must be removed once per add.
	 */
	private final List<String> preloaders;


	private String host;
	private String code;
	private String route;
	private int preloadLimit;


	public NqsClient(String host, boolean secure) {
		this.mode = 'U';
		this.counter = -1;
		setHost(host != null ? host : "data.collector.example");
		this.secure = secure;
		this.preloaders = new ArrayList<String>();
		this.preloaders.add("FastData");
		this.preloadLimit = 5;
		this.queues = new ConcurrentHashMap<String, Queue<Request>>();
	}

	/**
	 * true selects mode 'L', false mode 'V'.
	 */
	public String nextKey(boolean live) {
		return this.nextKey(live ? 'L' : 'V');
	}

	/**
	 * Increments the counter and switches mode; if no code is set yet the key stays "nocode".
	 */
	public String nextKey(char state) {
		this.counter++;
		this.mode = state;
		return this.getQueueKey();
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void parseFastData(String data) {
		try {
			if (data != null && data.length() != 0) {
				// strip the JSONP callback wrapper
				data = data.substring(7, data.length() - 1);
				PropertyReader result = new PropertyReader(data);
				if (result.has("q")) {
					PropertyReader quality = result.getObject("q");
					String host = "";
					String code = "";
					String preloadTimeout = "";
					String route = "";
					if (quality.has("h")) {
						host = quality.getString("h");
					}

					if (quality.has("c")) {
						code = quality.getString("c");
					}

					if (quality.has("pt")) {
						preloadTimeout = quality.getString("pt");
					}

					if (quality.has("b")) {
						route = quality.getString("b");
					}

					// All four fields must be non-empty or nothing is applied and the preloader
					// stays, leaving queued requests unsent.
					if (host.length() > 0 && code.length() > 0 && preloadTimeout.length() > 0 && route.length() > 0) {
						// The first character of "c" becomes the mode and the rest the code, so
						// "Vxyz" gives mode 'V' and code "xyz".
						this.mode = code.charAt(0);
						this.code = code.substring(1);
						this.setHost(host);
						// A non-numeric "pt" throws here; the catch logs it, and the preloader is
						// never removed.
						this.preloadLimit = Integer.parseInt(preloadTimeout);
						this.route = route;
						Logger.notice(String.format("FastData '%s' is ready.", code));
						// Requests queued before the code arrived move under the new key so
						// flushing stamps them with the real code.
						Queue<Request> r = this.queues.get("nocode");
						if (r != null && r.size() > 0) {
							this.queues.put(this.getQueueKey(), r);
							this.queues.remove("nocode");
						}

						this.removePreloader("FastData");
					} else {
						Logger.error("FastData response is wrong.");
					}
				} else {
					Logger.error("FastData response is wrong.");
				}
			} else {
				Logger.error("FastData empty response");
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * The request is built with an empty URL; flushQueues fills in the base URL when it sends it.
	 */
	public void sendRequest(String path, Map<String, Object> params, ResponseCallback callback) {
		try {
			if (params == null) {
				params = new HashMap<String, Object>();
			}

			// Removes "code" from the caller's own map; flushQueues sets it from the queue key.
			params.remove("code");
			Request req = new Request("", path, params);
			req.setCallback(callback);
			this.enqueue(req);
		} catch (Exception e) {
			Log.e("Communication", e.getMessage());
		}
	}

	public void sendData(Map<String, Object> data) {
		this.sendData(data, null);
	}

	public void sendData(Map<String, Object> data, final ResponseCallback callback) {
		try {
			if (data == null) {
				data = new HashMap<String, Object>();
			}

			// Mutates the caller's map, as sendRequest does.
			data.remove("code");
			data.put("outputformat", data.containsKey("outputformat") ? data.get("outputformat") : "jsonp");
			data.put("timemark", System.currentTimeMillis());
			// A missing "system" entry throws NullPointerException here; the catch logs it and no
			// request is sent.
			Log.i("Request", "NQS /data " + data.get("system").toString());
			Request r = new Request(this.getBaseUrl(), "/data", data);
			// Every response first goes through parseFastData, so this call is what releases the
			// "FastData" preloader.
			r.setCallback(new ResponseCallback() {
				@Override
				public void onResponse(String response, HttpURLConnection conn) {
					NqsClient.this.parseFastData(response);
					if (callback != null) {
						callback.onResponse(response, conn);
					}

				}
			});
			r.execute();
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		}
	}

	private void enqueue(Request r) {
		try {
			String key = this.getQueueKey();
			if (!this.queues.containsKey(key)) {
				this.queues.put(key, new ArrayDeque<Request>());
			}

			// The timemark records enqueue time, not send time.
			r.putParam("timemark", System.currentTimeMillis());
			this.queues.get(key).add(r);
			// Does nothing while any preloader remains.
			this.flushQueues(false);
		} catch (Exception e) {
			Log.e("Communication", e.getMessage());
		}
	}

	// Sends every queued request once no preloader is pending
	private void flushQueues(boolean force) {
		if (this.preloaders.isEmpty() && !this.queues.isEmpty()) {
			for (Map.Entry<String, Queue<Request>> entry : this.queues.entrySet()) {
				for (Request request : entry.getValue()) {
					// Any "code" already present in a request's params is overwritten with the
					// queue key, for example "Labc_0".
					request.putParam("code", entry.getKey());
					if (request.getUrl() == null || request.getUrl().isEmpty()) {
						request.setUrl(this.getBaseUrl());
					}

					// The listener only hears about requests flushed by removePreloader, not by
					// enqueue.
					if (force && this.listener != null) {
						this.listener.onData(request.getParams());
					}

					request.execute();
				}
			}

			// Clears all queues after sending, so each request executes at most once per flush.
			this.queues.clear();
		}

	}

	public boolean hasPreloader(String key) {
		return this.preloaders != null && this.preloaders.contains(key);
	}

	public void addPreloader(String key) {
		this.preloaders.add(key);
	}

	/**
	 * Removing an absent key only logs a warning and does not flush.
	 */
	public void removePreloader(String key) {
		try {
			if (this.preloaders.remove(key)) {
				this.flushQueues(true);
			} else {
				Log.w("Communication", "Trying to remove unexistent preloader: " + key);
			}
		} catch (Exception e) {
			Log.e("Communication", e.getMessage());
		}

	}

	public String getBaseUrl() {
		return buildUrl(this.host, this.secure);
	}

	public static String buildUrl(String host, boolean secure) {
		return (secure ? "https://" : "http://") + host;
	}

	public static String stripScheme(String url) {
		int PROTOCOL_END = url.indexOf("//");
		if (PROTOCOL_END > -1) {
			url = url.substring(PROTOCOL_END + 2);
		}

		return url;
	}

	/**
	 * With mode 'L', code "abc" and counter 0 this yields "Labc_0".
	 */
	public String getQueueKey() {
		return this.code == null ? "nocode" : "" + this.mode + this.code + "_" + this.counter;
	}

	public int getPreloadLimit() {
		return this.preloadLimit;
	}

	public void setHost(String host) {
		this.host = stripScheme(host);
	}
}
