// Stand-in for ExoPlayer 1.x's metadata.id3.PrivMetadata, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.f;

/**
 * An ID3 PRIV frame.
 */
public final class f_2 {

    /** The owner identifier. */
    public final String a;
    /** The private data. */
    public final byte[] b;

    public f_2(String owner, byte[] privateData) {
        this.a = owner;
        this.b = privateData;
    }
}
