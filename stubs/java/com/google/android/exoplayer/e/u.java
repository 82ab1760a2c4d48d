// Stand-in for ExoPlayer 1.x's hls.HlsPlaylistParser, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import com.google.android.exoplayer.i.g_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an M3U8 playlist: one with EXT-X-STREAM-INF tags gives a master playlist (n) with its variants and subtitle
 * renditions, any other a media playlist (t). Segments are not read; the MediaPlayer loads them.
 */
public class u implements g_2.Parser<t> {

    private static final Pattern BANDWIDTH = Pattern.compile("(?:^|,)BANDWIDTH=(\\d+)");
    private static final Pattern TYPE = Pattern.compile("(?:^|,)TYPE=([^,]+)");
    private static final Pattern URI_ATTRIBUTE = Pattern.compile("(?:^|,)URI=\"([^\"]*)\"");

    @Override
    public t parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header");
        }
        List<n.Variant> variants = new ArrayList<n.Variant>();
        List<n.Variant> subtitles = new ArrayList<n.Variant>();
        boolean master = false;
        int pendingBandwidth = -1;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                master = true;
                Matcher bandwidth = BANDWIDTH.matcher(line.substring("#EXT-X-STREAM-INF:".length()));
                // A missing BANDWIDTH gives 0 in this stub, unlike ExoPlayer, which fails the
                // parse with a ParserException.
                pendingBandwidth = bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : 0;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String attributes = line.substring("#EXT-X-MEDIA:".length());
                Matcher type = TYPE.matcher(attributes);
                Matcher uri = URI_ATTRIBUTE.matcher(attributes);
                if (type.find() && "SUBTITLES".equals(type.group(1)) && uri.find()) {
                    subtitles.add(new n.Variant(resolve(connectionUrl, uri.group(1)), 0));
                }
            } else if (!line.startsWith("#") && pendingBandwidth >= 0) {
                // Each variant keeps only its URL and bandwidth here, while ExoPlayer also reads
                // attributes such as CODECS and RESOLUTION into the variant's format.
                variants.add(new n.Variant(resolve(connectionUrl, line), pendingBandwidth));
                pendingBandwidth = -1;
            }
        }
        return master ? new n(connectionUrl, variants, subtitles) : new t(connectionUrl);
    }

    private static String resolve(String baseUrl, String url) throws IOException {
        try {
            return URI.create(baseUrl).resolve(url).toString();
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid URI in playlist: " + url, e);
        }
    }
}
