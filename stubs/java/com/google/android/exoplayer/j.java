// Stand-in for ExoPlayer 1.x's ExoPlaybackException, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * An error that stopped playback.
 */
public class j extends Exception {

    public j(String message) {
        super(message);
    }

    public j(Throwable cause) {
        super(cause);
    }

    public j(String message, Throwable cause) {
        super(message, cause);
    }
}
