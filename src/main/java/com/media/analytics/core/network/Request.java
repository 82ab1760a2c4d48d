/*
 * Describes one HTTP call: base URL, path, query parameters and options, merged over static
 * defaults. The constructor installs a RetryHandler that re-executes the same request on failure.
 * execute posts to the main looper, where a FetchTask is started with the full URL built at that
 * moment.
 */
package com.media.analytics.core.network;

import android.os.Handler;
import android.os.Looper;

import com.media.analytics.core.log.Logger;

import lib.json.PropertyReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Request {
	/**
	 * Called after the per-request callback for every successful response.
	 */
	static ResponseCallback globalCallback;
	/**
	 * Read-only; the constructor draws any option the caller omits from here.
	 */
	public static Map<String, Object> defaults;
	Map<String, Object> options;
	ResponseCallback callback;
	ErrorHandler errorHandler;
	private String url;
	private String path;
	private Map<String, Object> params;


	public Request(String url, String path, Map<String, Object> params) {
		this(url, path, params, null);
	}

	public Request(String url, String path, Map<String, Object> params, Map<String, Object> options) {
		try {
			if (options == null) {
				options = new HashMap<String, Object>();
			}

			this.options = new HashMap<String, Object>();
			// A key present with a null value keeps the null rather than falling back to the
			// default.
			this.options.put("method", options.containsKey("method") ? options.get("method") : defaults.get("method"));
			this.options.put("requestHeaders", options.containsKey("requestHeaders") ? options.get("requestHeaders") : defaults.get("requestHeaders"));
			this.options.put("maxRetries", options.containsKey("maxRetries") ? options.get("maxRetries") : defaults.get("maxRetries"));
			this.options.put("retryAfter", options.containsKey("retryAfter") ? options.get("retryAfter") : defaults.get("retryAfter"));
			// Copies params, so later putParam calls never touch the caller's map.
			this.params = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
			this.setUrl(url == null ? "" : url);
			this.setPath(path == null ? "" : path);
			// maxRetries and retryAfter must be Integer values; any other type throws, is logged,
			// and leaves no error handler set.
			int maxRetries = (Integer)this.options.get("maxRetries");
			long retryAfter = (Integer)this.options.get("retryAfter");
			// The request is both the one tracked and the one re-executed, so retries resend the
			// same URL and params.
			this.setErrorHandler(new RetryHandler(this, this, maxRetries, retryAfter));
		} catch (Exception ex) {
			Logger.error(ex);
		}

	}

	public Request setErrorHandler(ErrorHandler handler) {
		this.errorHandler = handler;
		return this;
	}

	public Request setCallback(ResponseCallback c) {
		this.callback = c;
		return this;
	}

	public Request putParam(String key, Object value) {
		this.params.put(key, value);
		return this;
	}

	static {
		// Defaults: GET, no headers, 3 retries, 5000 ms between attempts.
		Map<String, Object> _defaults = new HashMap<String, Object>();
		_defaults.put("method", "GET");
		_defaults.put("requestHeaders", new HashMap<String, Object>());
		_defaults.put("maxRetries", 3);
		_defaults.put("retryAfter", 5000);
		defaults = Collections.unmodifiableMap(_defaults);
		globalCallback = null;
	}

	public String getFullUrl() {
		return this.getUrl() + this.getPath() + this.buildQuery();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns "" for no params; otherwise each entry becomes "key=value&" and the trailing '&' is
	 * cut, so {a=1} gives "?a=1".
	 */
	public String buildQuery() {
		try {
			String result = "";
			if (this.params != null && !this.params.isEmpty()) {
				result = "?";

				Map.Entry<String, Object> param;
				String key;
				for(Iterator<Map.Entry<String, Object>> iterator = this.params.entrySet().iterator(); iterator.hasNext(); result = result + key + "&") {
					param = iterator.next();
					key = URLEncoder.encode((String)param.getKey(), "UTF-8") + "=";
					Object value = param.getValue();
					// Map values are serialised through PropertyReader before encoding; null
					// values yield just "key=".
					if (value instanceof Map) {
						value = (new PropertyReader((Map)param.getValue())).toString();
						key = key + URLEncoder.encode((String) value, "UTF-8");
					} else if (value != null) {
						key = key + URLEncoder.encode(param.getValue().toString(), "UTF-8");
					}
				}

				result = result.substring(0, result.length() - 1);
			}

			return result;
		} catch (UnsupportedEncodingException e) {
			Logger.error(e);
			return "";
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Posts to the main looper so AsyncTask.execute is called there; the URL is built when the
	 * post runs, so params added before then are included.
	 */
	public void execute() {
		(new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
			public void run() {
				(new FetchTask(Request.this)).execute(getFullUrl());
			}
		});
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, Object> getParams() {
		return this.params;
	}

	public String getUrl() {
		return this.url;
	}

	public String getPath() {
		return this.path;
	}
}
