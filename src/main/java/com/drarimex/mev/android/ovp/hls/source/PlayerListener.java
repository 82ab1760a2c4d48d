package com.drarimex.mev.android.ovp.hls.source;

/**
 * Information about a player's work: frames, bandwidth, decoders and the timeline.
 */
public interface PlayerListener {

    void onDroppedFrames(int count, long elapsedMs);

    void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

    void onDecoderInitialized(String decoderName, long initializedMs, long durationMs);

    void onTimelineChanged(boolean reset, int index, String reason);
}
