package com.drarimex.mev.android.ovp.hls.source;

/**
 * Listener added to an HlsPlayer with addListener: state changes, errors and the video size.
 * Each method does nothing unless the listener overrides it.
 */
public interface PlayerStateListener {

    /**
     * The player named playerId ("video", "audio", ...) changed its play-when-ready flag or its
     * ExoPlayer state. By default the change goes to onStateChanged(playWhenReady, playbackState).
     */
    default void onStateChanged(boolean playWhenReady, int playbackState, String playerId) {
        onStateChanged(playWhenReady, playbackState);
    }

    default void onStateChanged(boolean playWhenReady, int playbackState) {
    }

    /** Playback failed, or the stream could not be loaded. */
    default void onError(Exception e) {
    }

    default void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    }
}
