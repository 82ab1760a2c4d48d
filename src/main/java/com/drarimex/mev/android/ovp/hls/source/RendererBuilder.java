package com.drarimex.mev.android.ovp.hls.source;

/**
 * A MediaSource that builds its renderers itself and hands them to the PlaybackCallback.
 */
public interface RendererBuilder extends MediaSource {
}
