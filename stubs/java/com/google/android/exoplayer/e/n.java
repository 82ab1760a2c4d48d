// Stand-in for ExoPlayer 1.x's hls.HlsMasterPlaylist, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import java.util.Collections;
import java.util.List;

/**
 * A master playlist: the variant streams and the subtitle renditions that it lists.
 */
public class n extends t {

    /**
     * A stream listed by a master playlist.
     */
    public static final class Variant {

        /** The stream's playlist URL, resolved against the master playlist's URL. */
        public final String url;
        /** The BANDWIDTH attribute in bits per second, or 0 when missing. */
        public final int bandwidth;

        public Variant(String url, int bandwidth) {
            this.url = url;
            this.bandwidth = bandwidth;
        }
    }

    /** The variants (EXT-X-STREAM-INF), in playlist order. */
    public final List<Variant> a;
    /** The subtitle renditions (EXT-X-MEDIA with TYPE=SUBTITLES and a URI). */
    public final List<Variant> c;

    public n(String baseUri, List<Variant> variants, List<Variant> subtitles) {
        super(baseUri);
        this.a = Collections.unmodifiableList(variants);
        this.c = Collections.unmodifiableList(subtitles);
    }
}
