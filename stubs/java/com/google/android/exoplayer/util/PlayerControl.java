// Stand-in for ExoPlayer 1.x's util.PlayerControl, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.util;

import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Lets a MediaController drive an ExoPlayer: playing is the play-when-ready flag, and times are whole milliseconds,
 * 0 while the duration is unknown (as for a live stream).
 */
public class PlayerControl implements MediaController.MediaPlayerControl {

    private final ExoPlayer exoPlayer;

    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * The player has no audio session of its own.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        return exoPlayer.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0 : (int) exoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return exoPlayer.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0 : (int) exoPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public void start() {
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    /**
     * Seeks within 0 and the duration; to 0 while the duration is unknown.
     */
    @Override
    public void seekTo(int timeMillis) {
        long duration = exoPlayer.getDuration();
        long position = duration == ExoPlayer.UNKNOWN_TIME ? 0 : Math.min(Math.max(0, timeMillis), duration);
        exoPlayer.seekTo(position);
    }
}
