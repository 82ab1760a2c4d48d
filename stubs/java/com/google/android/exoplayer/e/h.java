// Stand-in for ExoPlayer 1.x's hls.HlsChunkSource (the form with an event handler), written for this project: a
// player over android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import android.os.Handler;

import com.google.android.exoplayer.h.m;
import com.google.android.exoplayer.h.o;

/**
 * A chunk source that also carries an event handler and listener.
 */
public class h extends c_2 {

    private final Handler eventHandler;
    private final Object eventListener;
    private final int eventSourceId;

    public h(boolean isMaster, o dataSource, String playlistUrl, t playlist, b_2 trackSelector, m bandwidthMeter,
            ae timestampAdjusterProvider, int adaptiveMode, Handler eventHandler, Object eventListener,
            int eventSourceId) {
        super(isMaster, dataSource, playlistUrl, playlist, trackSelector, bandwidthMeter, timestampAdjusterProvider,
                adaptiveMode);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }
}
