// Stand-in for ExoPlayer 1.x's chunk.VideoFormatSelectorUtil, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.b;

import android.content.Context;

import com.google.android.exoplayer.aa;

import java.util.List;

/**
 * Picks the video formats that the display can show.
 */
public final class l {

    private l() {
    }

    /**
     * selectVideoFormatsForDefaultDisplay: the MediaPlayer picks among the variants itself, so every format is kept.
     *
     * @return the indices of the kept formats
     * @throws aa when the device's decoders can't be queried
     */
    public static int[] a(Context context, List<?> formatWrappers, String[] allowedContainerMimeTypes,
            boolean filterHdFormats) throws aa {
        int[] indices = new int[formatWrappers.size()];
        for (int index = 0; index < indices.length; index++) {
            indices[index] = index;
        }
        return indices;
    }
}
