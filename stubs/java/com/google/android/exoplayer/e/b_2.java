// Stand-in for ExoPlayer 1.x's hls.DefaultHlsTrackSelector, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import android.content.Context;

/**
 * Chooses the variants that a chunk source may load; the MediaPlayer chooses among the variants itself.
 */
public final class b_2 {

    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    /** The selector for the main (video) variants (newDefaultInstance). */
    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** The selector for the renditions listed beside the variants. */
    public static b_2 a() {
        return new b_2(null);
    }
}
