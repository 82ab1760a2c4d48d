// Stand-in for ExoPlayer 1.x's MediaCodecUtil.DecoderQueryException, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * A failure to query the device's decoders.
 */
public class aa extends Exception {

    public aa(String message) {
        super(message);
    }
}
