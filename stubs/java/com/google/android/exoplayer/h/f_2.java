// Stand-in for ExoPlayer 1.x's upstream.BandwidthMeter.EventListener, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.h;

/**
 * Listener of a bandwidth meter.
 */
public interface f_2 {

    /** onBandwidthSample: bytes loaded in the last elapsedMs, and the estimated bitrate in bits per second. */
    void a(int elapsedMs, long bytes, long bitrate);
}
