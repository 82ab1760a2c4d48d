// Stand-in for ExoPlayer 1.x's MediaCodecSelector, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * Chooses decoders; the MediaPlayer chooses its own, so this only names the default.
 */
public final class u {

    /** The default selector (DEFAULT). */
    public static final u a = new u();

    private u() {
    }
}
