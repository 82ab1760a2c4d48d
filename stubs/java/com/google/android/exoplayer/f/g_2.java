// Stand-in for ExoPlayer 1.x's metadata.id3.TxxxMetadata, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.f;

/**
 * An ID3 TXXX frame: user-defined text.
 */
public final class g_2 {

    /** The description. */
    public final String a;
    /** The value. */
    public final String b;

    public g_2(String description, String value) {
        this.a = description;
        this.b = value;
    }
}
