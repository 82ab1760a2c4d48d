// Stand-in for ExoPlayer 1.x's upstream.DefaultBandwidthMeter, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.h;

import android.os.Handler;

/**
 * Estimates bandwidth from the data sources' transfers. The MediaPlayer loads the media itself and reports no
 * transfers, so it keeps its handler and listener without sampling.
 */
public class m {

    private final Handler eventHandler;
    private final f_2 eventListener;

    public m(Handler eventHandler, f_2 eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
