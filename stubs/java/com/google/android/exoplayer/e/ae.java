// Stand-in for ExoPlayer 1.x's hls.PtsTimestampAdjusterProvider, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.e;

/**
 * Shared by the chunk sources of one stream so that their timestamps agree; the MediaPlayer keeps its own clock.
 */
public final class ae {

    public ae() {
    }
}
