// Stand-in for ExoPlayer 1.x's upstream.DefaultAllocator, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.h;

/**
 * Buffer memory for the sample sources; the MediaPlayer allocates its own.
 */
public class l {

    private final int individualAllocationSize;

    public l(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
