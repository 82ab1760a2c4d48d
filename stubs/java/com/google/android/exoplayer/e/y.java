// Stand-in for ExoPlayer 1.x's hls.HlsSampleSource, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import android.os.Handler;

import com.google.android.exoplayer.f_2;

/**
 * The sample source that the renderers read from; the player reaches the stream's URL through its chunk source.
 */
public class y {

    private final c_2 chunkSource;
    private final f_2 loadControl;
    private final int bufferSizeContribution;
    private final Handler eventHandler;
    private final Object eventListener;
    private final int eventSourceId;

    public y(c_2 chunkSource, f_2 loadControl, int bufferSizeContribution, Handler eventHandler, Object eventListener,
            int eventSourceId) {
        this.chunkSource = chunkSource;
        this.loadControl = loadControl;
        this.bufferSizeContribution = bufferSizeContribution;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
    }

    public c_2 getChunkSource() {
        return chunkSource;
    }
}
