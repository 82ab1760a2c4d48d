package com.drarimex.mev.android.ovp.hls.controller;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Media controls of an ExoPlayer that the screen uses to pause playback on its own behalf (when
 * it goes to the background or an ad takes over) and to resume it afterwards.
 */
public class PlayerControl extends com.google.android.exoplayer.util.PlayerControl {

    /** True while playback is paused through setPaused. */
    private boolean paused;

    public PlayerControl(ExoPlayer exoPlayer) {
        super(exoPlayer);
    }

    /**
     * true pauses playback when it runs; false resumes it only when setPaused(true) paused it.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            if (isPlaying()) {
                this.paused = true;
                pause();
            }
        } else if (this.paused) {
            this.paused = false;
            start();
        }
    }
}
