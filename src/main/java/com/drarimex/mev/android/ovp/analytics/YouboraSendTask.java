/*
 * Sends one HTTP request to the URL in params[0] on a background thread, logs whether the response
 * code was 200, and disconnects afterwards. It always returns an empty string.
 */
package com.drarimex.mev.android.ovp.analytics;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class YouboraSendTask extends AsyncTask<String, Void, String> {

    final YouboraTracker tracker;

    YouboraSendTask(YouboraTracker tracker) {
        super();

        this.tracker = tracker;
    }

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection client = null;
        try {
            Log.d(YouboraTracker.TAG, "Youbora http event " + params[0]);

            URL url = new URL(params[0]);

            // getResponseCode opens the connection. With no method set, HttpURLConnection sends a
            // GET request.
            client = (HttpURLConnection) url.openConnection();

            // Only 200 counts as OK, so any other code, including other 2xx codes, is logged as
            // KO. Failures are logged but never rethrown, and the finally block disconnects in
            // every case.
            if (client.getResponseCode() == 200) {
                Log.d(YouboraTracker.TAG, "OK sendURL for Youbora ");
            } else {
                Log. d(YouboraTracker.TAG, "KO sendURL for Youbora " + client.getResponseCode());
            }
        } catch (Exception e) {
            Log.e(YouboraTracker.TAG, "error sendURL for Youbora", e);
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }

        return "";
    }

}
