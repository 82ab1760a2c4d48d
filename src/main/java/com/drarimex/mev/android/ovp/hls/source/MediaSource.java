package com.drarimex.mev.android.ovp.hls.source;

/**
 * A stream that an HlsPlayer can play: it loads the stream's playlist and builds the renderers.
 */
public interface MediaSource {

    /**
     * Starts loading. The renderers go to the callback, or to the player for sources that build
     * them through the player itself.
     */
    void prepare(HlsPlayer player, PlaybackCallback playbackCallback);
}
