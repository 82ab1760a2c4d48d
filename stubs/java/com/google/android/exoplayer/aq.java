// Stand-in for ExoPlayer 1.x's TrackRenderer, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * A renderer handed to ExoPlayer.prepare. The renderers decode nothing: the player's MediaPlayer does the work and
 * reads the settings (surface, volume) that the renderers keep.
 */
public abstract class aq implements ExoPlayer.ExoPlayerComponent {

    /**
     * Messages that a renderer does not know are ignored.
     */
    @Override
    public void handleMessage(int messageType, Object message) throws j {
    }
}
