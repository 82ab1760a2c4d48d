/*
 * Fetches and parses a playlist from manifestUrl, then builds the playback objects for it and
 * passes them to an HlsPlayer. load() gives the fetcher the looper of the player's handler,
 * together with this object, whose two a methods accept either a parsed e.t or an IOException. On
 * a result, one allocator and videoSampleSource feed videoRenderer, audioRenderer and id3Renderer.
 * The text renderer depends on whether the result is an e.n with a non-empty c. setRenderers then
 * receives the array with the bandwidthMeter. Bitrate updates from that meter go to
 * AnalyticsManager with the current playback position, and an IOException goes to the player's
 * onError.
 */
package com.drarimex.mev.android.ovp.hls.source;

import android.content.Context;
import android.os.Handler;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.google.android.exoplayer.am;
import com.google.android.exoplayer.aq;
import com.google.android.exoplayer.e.ae;
import com.google.android.exoplayer.e.y;

import java.io.IOException;

/**
 * Builds the renderers for an HLS stream once its playlist has been loaded.
 */
final class HlsRendererBuilder implements com.google.android.exoplayer.i.i<com.google.android.exoplayer.e.t> {


	private final Context context;
	private final String manifestUrl;
	
	final HlsPlayer playerListener;
	final String channelName;

	/**
	 * Created once in the constructor, so each load() call reuses the same URL, data source and
	 * parser.
	 */
	private final com.google.android.exoplayer.i.g_2<com.google.android.exoplayer.e.t> manifestFetcher;
	
	private boolean cancelled;

	public HlsRendererBuilder(Context context, String channelName, String manifestUrl, HlsPlayer playerListener) {
		this.context = context;
		this.channelName = channelName;
		this.manifestUrl = manifestUrl;
		this.playerListener = playerListener;
		com.google.android.exoplayer.e.u parser = new com.google.android.exoplayer.e.u();
		manifestFetcher = new com.google.android.exoplayer.i.g_2<com.google.android.exoplayer.e.t>(manifestUrl,
				new com.google.android.exoplayer.h.o(context, channelName), parser);
	}

	public void load() {
		// playerListener.getHandler() must already return a handler whose looper can be taken.
		manifestFetcher.a(playerListener.getHandler().getLooper(), this);
	}

	@Override
	public void a(com.google.android.exoplayer.e.t manifest) {
		if (cancelled) {
			return;
		}

		Handler mainHandler = playerListener.getHandler();
		// Built with 64 * 1024 = 65536 and shared by every sample source created below.
		com.google.android.exoplayer.f_2 allocator = new com.google.android.exoplayer.f_2(new com.google.android.exoplayer.h.l(64 * 1024));
		// new Handler() binds to the looper of the thread running this method, and Android throws
		// if that thread has none.
		com.google.android.exoplayer.h.m bandwidthMeter = new com.google.android.exoplayer.h.m(new Handler(), new com.google.android.exoplayer.h.f_2() {
			@Override
			public void a(int elapsedMs, long bytes, long bitrate) {

				// The last flag is true only when channelName is exactly "audio"; "Audio" or a
				// null name gives false.
				AnalyticsManager.updateBitrate(bitrate,playerListener.getPlaybackPosition(),"audio".equals(channelName));
			}
		});


		ae trackSelector = new ae();
		com.google.android.exoplayer.h.o videoDataSource = new com.google.android.exoplayer.h.o(context, bandwidthMeter, channelName);
		com.google.android.exoplayer.e.c_2 videoChunkSource = new com.google.android.exoplayer.e.c_2(true, videoDataSource, manifestUrl, manifest,
				com.google.android.exoplayer.e.b_2.a(context), bandwidthMeter, trackSelector, 1);
		// Given 16 * 1024 * 1024 = 16777216 and shared by videoRenderer, audioRenderer,
		// id3Renderer and, in the else branch, the text renderer.
		y videoSampleSource = new y(videoChunkSource, allocator, 16 * 1024 * 1024, mainHandler, playerListener, 0);
		com.google.android.exoplayer.ae videoRenderer = new com.google.android.exoplayer.ae(context, videoSampleSource, com.google.android.exoplayer.u.a, 1, 5000L, mainHandler,
				playerListener, 50);

		// audioRenderer reads from videoSampleSource as well, not from a source of its own.
		com.google.android.exoplayer.s audioRenderer = new com.google.android.exoplayer.s(videoSampleSource, com.google.android.exoplayer.u.a, null, true, playerListener.getHandler(), playerListener,
				com.google.android.exoplayer.a.a_2.a(context), 3);

		com.google.android.exoplayer.f.d_2 id3Renderer = new com.google.android.exoplayer.f.d_2<>(videoSampleSource,
				new com.google.android.exoplayer.f.b_2(), playerListener, mainHandler.getLooper());

		// Text renderer: a separate chunk source is used when the playlist lists extra renditions.
		am textRenderer;
		// Any e.t other than e.n makes this false, so only an e.n with a non-empty c gets the
		// extra chunk source.
		if ((manifest instanceof com.google.android.exoplayer.e.n ? !((com.google.android.exoplayer.e.n) manifest).c.isEmpty() : false)) {
			com.google.android.exoplayer.h.o audioDataSource = new com.google.android.exoplayer.h.o(context, bandwidthMeter, channelName);
			com.google.android.exoplayer.e.c_2 audioChunkSource = new com.google.android.exoplayer.e.c_2(false, audioDataSource, manifestUrl, manifest,
					com.google.android.exoplayer.e.b_2.a(), bandwidthMeter, trackSelector, 1);
			// Given 2 * 64 * 1024 = 131072, which is one 128th of the 16777216 passed for
			// videoSampleSource.
			y audioSampleSource = new y(audioChunkSource, allocator, 2 * 64 * 1024, mainHandler, playerListener, 2);
			textRenderer = new com.google.android.exoplayer.g.g_2(audioSampleSource, playerListener, mainHandler.getLooper());
		} else {
			textRenderer = new com.google.android.exoplayer.g.a.f_2(videoSampleSource, playerListener, mainHandler.getLooper());
		}

		// The slots are filled in this order: 0 videoRenderer, 1 audioRenderer, 2 textRenderer and
		// 3 id3Renderer, with index 4 left null.
		aq[] renderers = new aq[5];
		renderers[0] = videoRenderer;
		renderers[1] = audioRenderer;
		renderers[2] = textRenderer;
		renderers[3] = id3Renderer;
		playerListener.setRenderers(renderers, bandwidthMeter);
	}

	@Override
	public void a(IOException e) {
		if (cancelled) {
			return;
		}
		// The exception is forwarded unchanged, and no renderers are built for this fetch.
		playerListener.onError(e);
	}

}
