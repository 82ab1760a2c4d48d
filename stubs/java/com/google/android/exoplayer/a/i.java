// Stand-in for ExoPlayer 1.x's audio.AudioTrack.InitializationException, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.a;

/**
 * The audio output could not be set up.
 */
public class i extends Exception {

    public i(String message) {
        super(message);
    }
}
