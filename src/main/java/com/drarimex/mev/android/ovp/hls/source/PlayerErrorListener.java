package com.drarimex.mev.android.ovp.hls.source;

import com.google.android.exoplayer.w;

import java.io.IOException;

/**
 * Internal errors of a player: loading, decoders, renderers and playback.
 */
public interface PlayerErrorListener {

    void onLoadError(int sourceId, IOException e);

    void onDecoderInitError(w e);

    void onRendererInitError(Exception e);

    void onPlayerFailed(Exception e);
}
