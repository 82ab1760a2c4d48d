// Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer.DecoderInitializationException, written for this project: a
// player over android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * A failure to set up a decoder.
 */
public class w extends Exception {

    public w(String message) {
        super(message);
    }
}
