// Stand-in for ExoPlayer 1.x's ExoPlayer.Listener under its ProGuard name, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * Listener added through k.a(n). The player calls it on the main thread.
 */
public interface n {

    /** onPlayerStateChanged: the play-when-ready flag or the playback state (ExoPlayer.STATE_*) changed. */
    void a(boolean playWhenReady, int playbackState);

    /** onPlayWhenReadyCommitted: a change of the play-when-ready flag took effect. */
    void c();

    /** onPlayerError: playback failed; the player goes back to ExoPlayer.STATE_IDLE. */
    void a(j error);
}
