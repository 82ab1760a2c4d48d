// Stand-in for ExoPlayer 1.x's metadata.id3.Id3Parser, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.f;

/**
 * The ID3 parser handed to the metadata renderer. The MediaPlayer delivers no ID3 samples, so nothing is parsed.
 */
public final class b_2 {

    public b_2() {
    }
}
