// Stand-in for ExoPlayer 1.x's upstream.DefaultUriDataSource, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.h;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a URI: a file path (no scheme or file://) from the file system, content and android.resource URIs through
 * the content resolver, any other over HttpURLConnection with the given user agent.
 */
public class o {

    private final Context context;
    private final m bandwidthMeter;
    private final String userAgent;

    public o(Context context, String userAgent) {
        this(context, null, userAgent);
    }

    public o(Context context, m bandwidthMeter, String userAgent) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
        this.userAgent = userAgent;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Opens the URI for reading.
     *
     * @throws IOException when it can't be opened, or with the message "Response code: N" when an HTTP server answers
     *     with a status outside 2xx
     */
    public InputStream open(String uri) throws IOException {
        Uri parsedUri = Uri.parse(uri);
        String scheme = parsedUri.getScheme();
        if (scheme == null || scheme.isEmpty() || "file".equals(scheme)) {
            return new FileInputStream(parsedUri.getPath());
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream stream = context.getContentResolver().openInputStream(parsedUri);
            if (stream == null) {
                throw new IOException("Unable to open " + uri);
            }
            return stream;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            connection.disconnect();
            throw new IOException("Response code: " + responseCode);
        }
        return connection.getInputStream();
    }
}
