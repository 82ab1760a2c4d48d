// Stand-in for ExoPlayer 1.x's ExoPlayer interface under its ProGuard name, written for this project: a player over
// android.media.MediaPlayer. ExoPlayer extends it, so every player passes where the analytics code expects a k.
package com.google.android.exoplayer;

/**
 * The player as the analytics code sees it.
 */
public interface k {

    /** Adds a listener (addListener). */
    void a(n listener);

    /** Removes a listener (removeListener). */
    void b(n listener);

    /** The playback position in milliseconds (getCurrentPosition). */
    long e();

    /** The duration in milliseconds, or ExoPlayer.UNKNOWN_TIME (getDuration). */
    long f();
}
