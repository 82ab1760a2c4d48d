/*
 * Builds a URL-encoded parameter string and runs a RequestTask through MyApp.executeTask. The task
 * opens the connection on a background thread, may write a form body, and reads the whole answer
 * as UTF-8 text. request appends the parameters to the URL and sends no body. post keeps the URL
 * unchanged and passes the parameters as the body. A non-null body is what switches the task to
 * POST. When the task finishes, it unregisters itself from the MyApp instance before any callback
 * runs.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.main.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request with named parameters and hands the text of the answer to a callback on the main
 * thread. {@link #request} sends the parameters in the query, {@link #post} in a form body.
 */
public final class HttpRequester {

    private static final String TAG = HttpRequester.class.getSimpleName();

    private HttpRequester() {
    }

    public static void request(Context context, String url, List<String> names, List<String> values, TextCallback callback) {
        String query = buildParameters(names, values);
        String fullUrl = url;
        if (!AppUtils.isBlank(query)) {
            // Joins with "&" when the URL already has a query. For example, "a?x=1" plus "y=2"
            // gives "a?x=1&y=2", while "a" plus "y=2" gives "a?y=2".
            fullUrl = url + (url.contains("?") ? "&" : "?") + query;
        }
        MyApp.executeTask(new RequestTask(callback, null), fullUrl);
    }

    public static void post(Context context, String url, List<String> names, List<String> values, TextCallback callback) {
        MyApp.executeTask(new RequestTask(callback, buildParameters(names, values)), url);
    }

    /**
     * Pairs the names and values into "name=value&name=value", both URL-encoded.
     */
    static String buildParameters(List<String> names, List<String> values) {
        StringBuilder result = new StringBuilder();
        try {
            // Pairs past the shorter list are dropped, so three names with two values send two
            // pairs. A null value is sent as an empty string. An encoding error ends the loop and
            // returns the pairs built so far.
            int count = Math.min(names.size(), values.size());
            for (int i = 0; i < count; i++) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.get(i) == null ? "" : values.get(i), "UTF-8"));
            }
        } catch (Exception e) {
            Log.e(TAG, "error encoding parameters", e);
        }
        return result.toString();
    }

    /**
     * Reads the answer in the background. Without an answer the callback is not called.
     */
    private static final class RequestTask extends AsyncTask<String, Void, String> {

        private final TextCallback callback;
        private final String body;

        RequestTask(TextCallback callback, String body) {
            this.callback = callback;
            this.body = body;
        }

        @Override
        protected String doInBackground(String... urls) {
            String text = null;
            HttpURLConnection connection = null;
            try {
                // The version is added here, after any query was appended, so it applies to both
                // request and post.
                connection = (HttpURLConnection) new URL(UrlVersioner.appendVersion(urls[0])).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // A null body leaves the connection's default method, GET. post always passes a
                // non-null string, even an empty one, so it always sends POST.
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                }
                // Codes of 400 and above read the error stream, so an error page still reaches the
                // callback as text. If that stream is null, text stays null and no callback runs.
                InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                        ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int read;
                    while ((read = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    in.close();
                    text = buffer.toString("UTF-8");
                }
            } catch (Exception e) {
                Log.e(TAG, "error requesting " + urls[0], e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return text;
        }

        @Override
        protected void onPostExecute(String text) {
            // Unregistering comes first, so the task is released even when the answer is null or
            // there is no callback.
            MyApp.getInstance().unregisterTask(this);
            if (text != null && callback != null) {
                callback.onText(text);
            }
        }
    }
}
