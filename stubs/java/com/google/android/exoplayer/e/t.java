// Stand-in for ExoPlayer 1.x's hls.HlsPlaylist, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer.e;

/**
 * An HLS playlist read by u: a media playlist as such, a master playlist as the subclass n.
 */
public class t {

    /** The URL that the playlist was loaded from; its relative URIs resolve against it. */
    public final String baseUri;

    public t(String baseUri) {
        this.baseUri = baseUri;
    }
}
