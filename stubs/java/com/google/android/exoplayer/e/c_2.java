// Stand-in for ExoPlayer 1.x's hls.HlsChunkSource, written for this project: a player over android.media.MediaPlayer.
package com.google.android.exoplayer.e;

import com.google.android.exoplayer.h.m;
import com.google.android.exoplayer.h.o;

/**
 * The source of a stream's chunks: it keeps the playlist URL and the data source that the player plays it with.
 */
public class c_2 {

    private final boolean isMaster;
    private final o dataSource;
    private final String playlistUrl;
    private final t playlist;
    private final b_2 trackSelector;
    private final m bandwidthMeter;
    private final ae timestampAdjusterProvider;
    private final int adaptiveMode;

    public c_2(boolean isMaster, o dataSource, String playlistUrl, t playlist, b_2 trackSelector, m bandwidthMeter,
            ae timestampAdjusterProvider, int adaptiveMode) {
        this.isMaster = isMaster;
        this.dataSource = dataSource;
        this.playlistUrl = playlistUrl;
        this.playlist = playlist;
        this.trackSelector = trackSelector;
        this.bandwidthMeter = bandwidthMeter;
        this.timestampAdjusterProvider = timestampAdjusterProvider;
        this.adaptiveMode = adaptiveMode;
    }

    public o getDataSource() {
        return dataSource;
    }

    public String getPlaylistUrl() {
        return playlistUrl;
    }
}
