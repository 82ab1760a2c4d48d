package com.drarimex.mev.android.ovp.hls.source;

import com.google.android.exoplayer.aq;

/**
 * Receives the renderers that a RendererBuilder built, or the error that stopped it.
 */
public interface PlaybackCallback {

    /**
     * @param trackNames names of the selectable tracks, or null
     * @param trackSources sources of the selectable tracks, or null
     * @param renderers video, audio, text and metadata renderer, in that order; null entries are
     *                  allowed
     */
    void onRenderers(String[][] trackNames, Object[] trackSources, aq[] renderers);

    void onError(Exception e);
}
