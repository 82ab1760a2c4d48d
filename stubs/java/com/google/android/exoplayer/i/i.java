// Stand-in for ExoPlayer 1.x's util.ManifestFetcher.ManifestCallback, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.i;

import java.io.IOException;

/**
 * Receives the result of g_2.a(Looper, i) on that looper's thread.
 *
 * @param <T> the type of the manifest
 */
public interface i<T> {

    /** onSingleManifest: the manifest was loaded and parsed. */
    void a(T manifest);

    /** onSingleManifestError: the manifest could not be loaded or parsed. */
    void a(IOException e);
}
