// Stand-in for ExoPlayer 1.x's audio.AudioTrack.WriteException, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.a;

/**
 * Audio could not be written to the output.
 */
public class k extends Exception {

    public k(String message) {
        super(message);
    }
}
