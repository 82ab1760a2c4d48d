// Stand-in for ExoPlayer 1.x's SampleSourceTrackRenderer, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

import com.google.android.exoplayer.e.y;

/**
 * A renderer that reads from a sample source; the player takes the stream's URL from that source.
 */
public abstract class am extends aq {

    private final y sampleSource;

    protected am(y sampleSource) {
        this.sampleSource = sampleSource;
    }

    y getSampleSource() {
        return sampleSource;
    }
}
