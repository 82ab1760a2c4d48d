// Stand-in for ExoPlayer 1.x's text.TextTrackRenderer, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.g;

import android.os.Looper;

import com.google.android.exoplayer.am;
import com.google.android.exoplayer.e.y;

/**
 * The subtitle renderer. It keeps its listener; the MediaPlayer renders no subtitle samples, so the listener is
 * never called.
 */
public class g_2 extends am {

    private final Object textRenderer;
    private final Looper looper;

    public g_2(y sampleSource, Object textRenderer, Looper looper) {
        super(sampleSource);
        this.textRenderer = textRenderer;
        this.looper = looper;
    }
}
