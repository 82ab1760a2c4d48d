// Stand-in for ExoPlayer 1.x's util.ManifestFetcher, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.i;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.h.o;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a manifest from a URL through a data source and parses it.
 *
 * @param <T> the type of the manifest
 */
public class g_2<T> {

    /**
     * Turns the loaded bytes into a manifest.
     */
    public interface Parser<T> {

        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }

    private final String manifestUri;
    private final o dataSource;
    private final Parser<T> parser;

    public g_2(String manifestUri, o dataSource, Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    /**
     * singleLoad: loads the manifest once on a background thread, then calls the callback on the looper's thread with
     * the manifest or with the error (an unexpected runtime failure comes as an IOException too).
     */
    public void a(Looper callbackLooper, final i<T> callback) {
        final Handler callbackHandler = new Handler(callbackLooper);
        Thread loader = new Thread("ManifestFetcher") {
            @Override
            public void run() {
                try {
                    final T manifest = load();
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(manifest);
                        }
                    });
                } catch (final IOException e) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(e);
                        }
                    });
                }
            }
        };
        loader.setDaemon(true);
        loader.start();
    }

    private T load() throws IOException {
        try {
            InputStream inputStream = dataSource.open(manifestUri);
            try {
                return parser.parse(manifestUri, inputStream);
            } finally {
                inputStream.close();
            }
        } catch (RuntimeException e) {
            throw new IOException("Unexpected " + e.getClass().getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
