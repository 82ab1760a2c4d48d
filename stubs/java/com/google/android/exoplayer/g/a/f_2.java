// Stand-in for ExoPlayer 1.x's text.eia608.Eia608TrackRenderer, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.g.a;

import android.os.Looper;

import com.google.android.exoplayer.am;
import com.google.android.exoplayer.e.y;

/**
 * The closed-caption (EIA-608) renderer. It keeps its listener; the MediaPlayer renders no caption samples, so the
 * listener is never called.
 */
public class f_2 extends am {

    private final Object textRenderer;
    private final Looper looper;

    public f_2(y sampleSource, Object textRenderer, Looper looper) {
        super(sampleSource);
        this.textRenderer = textRenderer;
        this.looper = looper;
    }
}
