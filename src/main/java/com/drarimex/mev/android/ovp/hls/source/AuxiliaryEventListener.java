package com.drarimex.mev.android.ovp.hls.source;

/**
 * Player listener of the players besides the main one: the auxiliary (second camera) video and
 * the ads. The auxiliary forms of onError and onVideoSizeChanged get those events by default.
 */
public interface AuxiliaryEventListener extends PlayerStateListener {

    /** State change of the ad player. */
    default void onAdStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onLoadingChanged(boolean loading, int sourceId) {
    }

    @Override
    default void onError(Exception e) {
        onPlaybackError(e);
    }

    default void onPlaybackError(Exception e) {
    }

    @Override
    default void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        onAuxiliaryVideoSizeChanged(width, height, pixelWidthHeightRatio);
    }

    default void onAuxiliaryVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    }
}
