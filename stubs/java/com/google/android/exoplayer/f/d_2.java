// Stand-in for ExoPlayer 1.x's metadata.MetadataTrackRenderer, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.f;

import android.os.Looper;

import com.google.android.exoplayer.am;
import com.google.android.exoplayer.e.y;

/**
 * The timed-metadata renderer. It keeps its parser and listener; the MediaPlayer delivers no metadata samples, so
 * the listener is never called.
 *
 * @param <T> the type of the parsed metadata
 */
public class d_2<T> extends am {

    private final b_2 metadataParser;
    private final Object metadataRenderer;
    private final Looper looper;

    public d_2(y sampleSource, b_2 metadataParser, Object metadataRenderer, Looper looper) {
        super(sampleSource);
        this.metadataParser = metadataParser;
        this.metadataRenderer = metadataRenderer;
        this.looper = looper;
    }
}
