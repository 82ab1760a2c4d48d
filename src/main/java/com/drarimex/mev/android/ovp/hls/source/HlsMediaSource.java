package com.drarimex.mev.android.ovp.hls.source;

import android.content.Context;

/**
 * An HLS stream whose renderers HlsRendererBuilder builds for the player once the playlist has
 * loaded.
 */
public class HlsMediaSource extends MediaSourceBase {

    public HlsMediaSource(Context context, String channelName, String url) {
        super(context, channelName, url);
    }

    /**
     * HlsRendererBuilder reports to the player itself (setRenderers, onError), so the callback is
     * not used.
     */
    @Override
    public void prepare(HlsPlayer player, PlaybackCallback playbackCallback) {
        new HlsRendererBuilder(context, channelName, url, player).load();
    }
}
