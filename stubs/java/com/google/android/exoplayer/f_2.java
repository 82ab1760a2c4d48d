// Stand-in for ExoPlayer 1.x's DefaultLoadControl, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer;

import com.google.android.exoplayer.h.l;

/**
 * Buffering policy shared by the sample sources; the MediaPlayer buffers by its own rules.
 */
public class f_2 {

    private final l allocator;

    public f_2(l allocator) {
        this.allocator = allocator;
    }
}
