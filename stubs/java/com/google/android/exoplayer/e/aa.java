// Stand-in for ExoPlayer 1.x's hls.HlsSampleSource (over the chunk source with an event handler), written for this
// project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import android.os.Handler;

import com.google.android.exoplayer.f_2;

/**
 * The sample source of the live renderers.
 */
public class aa extends y {

    public aa(h chunkSource, f_2 loadControl, int bufferSizeContribution, Handler eventHandler, Object eventListener,
            int eventSourceId) {
        super(chunkSource, loadControl, bufferSizeContribution, eventHandler, eventListener, eventSourceId);
    }
}
