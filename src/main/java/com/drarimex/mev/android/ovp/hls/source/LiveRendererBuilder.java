/*
 * Builds the playback objects for a playlist through the RendererBuilder interface and reports
 * them to a PlaybackCallback instead of the player. prepare() stores the HlsPlayer host and the
 * callback, then starts a new fetcher on the host handler's looper with this object as the
 * receiver of the parsed e.t or the IOException. When the result is an e.n, b.l.a is called first,
 * and an aa thrown there goes to onError with no renderers built. Otherwise chunk source e.h and
 * sample source e.aa feed the renderers passed to onRenderers. Both a methods read playerHost and
 * playbackCallback, which only prepare sets.
 */
package com.drarimex.mev.android.ovp.hls.source;

import android.content.Context;
import android.os.Handler;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.google.android.exoplayer.aa;
import com.google.android.exoplayer.aq;
import com.google.android.exoplayer.e.ae;

import java.io.IOException;

public class LiveRendererBuilder implements RendererBuilder, com.google.android.exoplayer.i.i<com.google.android.exoplayer.e.t> {


    private final Context context;
    private final String manifestUrl;
    private final com.google.android.exoplayer.a.a_2 playerListener;
    /**
     * Supplies the handler, the playback position and the listener argument for the chunk source,
     * the sample source and every renderer.
     */
    HlsPlayer playerHost;

    private PlaybackCallback playbackCallback;
    final String channelName;


    public LiveRendererBuilder(Context context, String manifestUrl, String channelName) {
        this.context = context;
        this.channelName = channelName;
        this.manifestUrl = manifestUrl;
        this.playerListener = null;
    }



    /**
     * Each call makes a new fetcher and overwrites the host and the callback, so a result from an
     * earlier call that arrives later goes to the latest callback.
     */
    @Override
    public void prepare(HlsPlayer playerHost,PlaybackCallback playbackCallback) {
        this.playerHost = playerHost;
        this.playbackCallback = playbackCallback;
        com.google.android.exoplayer.e.u parser = new com.google.android.exoplayer.e.u();
        com.google.android.exoplayer.i.g_2<com.google.android.exoplayer.e.t> manifestFetcher =
                new com.google.android.exoplayer.i.g_2<com.google.android.exoplayer.e.t>(manifestUrl,
                        new com.google.android.exoplayer.h.o(context, channelName), parser);

        // playerHost.getHandler() must return a handler whose looper can be taken.
        manifestFetcher.a(playerHost.getHandler().getLooper(), this);


    }

    @Override
    public void a(com.google.android.exoplayer.e.t manifest) {

        Handler mainHandler = playerHost.getHandler();
        // 256 * 1024 = 262144, four times the 65536 that HlsRendererBuilder passes to its h.l.
        com.google.android.exoplayer.f_2 allocator = new com.google.android.exoplayer.f_2(new com.google.android.exoplayer.h.l(256 * 1024));
        // new Handler() binds to the looper of the thread running this method; Android throws if
        // that thread has none.
        com.google.android.exoplayer.h.m bandwidthMeter = new com.google.android.exoplayer.h.m(new Handler(), new com.google.android.exoplayer.h.f_2() {
            @Override
            public void a(int elapsedMs, long bytes, long bitrate) {

                // The flag is true only for a channelName of exactly "audio", and the position is
                // read from playerHost at each update.
                AnalyticsManager.updateBitrate(bitrate, playerHost.getPlaybackPosition(), "audio".equals(channelName));
            }
        });


        // Only an e.n result goes through this check; any other e.t goes straight to building.
        if (manifest instanceof com.google.android.exoplayer.e.n) {
            com.google.android.exoplayer.e.n mediaPlaylist = (com.google.android.exoplayer.e.n) manifest;
            try {
                com.google.android.exoplayer.b.l.a(context, mediaPlaylist.a, null, false);
            } catch (aa e) {
                this.playbackCallback.onError(e);
                return;
            }
        }



        ae trackSelector = new ae();
        com.google.android.exoplayer.h.o videoDataSource = new com.google.android.exoplayer.h.o(context, bandwidthMeter, channelName);
        // Unlike HlsRendererBuilder's c_2, this e.h chunk source also receives the host handler,
        // playerHost as listener and a final 0.
        com.google.android.exoplayer.e.h videoChunkSource = new com.google.android.exoplayer.e.h(true, videoDataSource, manifestUrl, manifest,
                com.google.android.exoplayer.e.b_2.a(context), bandwidthMeter, trackSelector, 1, playerHost.getHandler(), playerHost,
                0);


        // Given 16 * 1024 * 1024 = 16777216 and shared by every renderer below, audio and text
        // included.
        com.google.android.exoplayer.e.aa videoSampleSource = new com.google.android.exoplayer.e.aa(videoChunkSource, allocator, 16 * 1024 * 1024, mainHandler, playerHost,
                0);

        com.google.android.exoplayer.ae videoRenderer = new com.google.android.exoplayer.ae(context, videoSampleSource,
                com.google.android.exoplayer.u.a, 1, 5000L, mainHandler,
                playerHost, 50);

        com.google.android.exoplayer.s audioRenderer = new com.google.android.exoplayer.s(videoSampleSource, com.google.android.exoplayer.u.a,
                 mainHandler, playerHost);

        com.google.android.exoplayer.f.d_2 id3Renderer = new com.google.android.exoplayer.f.d_2<>(videoSampleSource,
                new com.google.android.exoplayer.f.b_2(), playerHost, mainHandler.getLooper());

        // The text renderer here is always this f_2 on the shared source, with no branch on the
        // playlist type.
        com.google.android.exoplayer.g.a.f_2 textRenderer = new com.google.android.exoplayer.g.a.f_2(videoSampleSource, playerHost, mainHandler.getLooper());

        aq[] renderers = new aq[5];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;
        renderers[3] = id3Renderer;
        renderers[4] = null;


        // onRenderers receives null for its first two arguments. bandwidthMeter is not passed on,
        // unlike in HlsRendererBuilder's setRenderers call.
        playbackCallback.onRenderers(null, null, renderers);
    }


    @Override
    public void a(IOException e) {
        // An IOException goes to the callback unchanged, and no renderers are built.
        playbackCallback.onError(e);
    }

}
