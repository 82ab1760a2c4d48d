/*
 * Holds the state shared by VideoAdPlayerImpl, PlaybackEventDispatcher and TimeoutRunnable, which
 * read and write its package-private fields. initAdPlayer must run before getAdPlayer returns a
 * player; it resets the flags and hooks a dispatcher onto the video player. The adLoaded flag
 * decides whether player events reach the IMA callbacks or mark content as completed.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSAdActivity;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

public class AdPlaybackController {
	static final String TAG = AdPlaybackController.class.getSimpleName();
	final List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<>(1);
	Context context;
	VideoPlayer videoPlayer;
	AdCompletionListener completionListener;
	private VideoAdPlayer adPlayer;
	private ContentProgressProvider contentProgressProvider;
	private int savedPosition;
	private int playCount;
	private int adCount;
	private int maxCount;
	boolean adLoaded;
	boolean contentCompleted;
	private ViewGroup adContainer;

	public AdPlaybackController(Context context, VideoPlayer videoPlayer, ViewGroup adContainer) {
		this.context = context;
		this.videoPlayer = videoPlayer;
		this.adContainer = adContainer;
		playCount = 0;
		maxCount = 0;
	}

	public VideoPlayer getVideoPlayer() {
		return videoPlayer;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setCompletionListener(AdCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void stopContent() {
		savePosition();
		videoPlayer.stopPlayback();
	}

	public void setAdCount(int adCount) {
		this.adCount = adCount;
	}

	public boolean resumeContentAfterAd() {
		boolean errorOnTimeout = false;
		try {
			// With the default maxCount of 0 and playCount 0 the test is 0 >= 0, so the screen is
			// left without preparing anything until setMaxCount raises the limit; maxCount 2 with
			// playCount 1 prepares the player instead.
			if (contentCompleted || playCount >= maxCount) {
				Log.i("ImaExample", "No content URL specified.");
				if (context instanceof ExoPlayerHLSAdActivity) {
					((ExoPlayerHLSAdActivity) context).finish();
				} else if (context instanceof ExoPlayerHLSActivity) {
					((ExoPlayerHLSActivity) context).playerSetPaused(false);
				}
				return true;
			}
			else {
				videoPlayer.prepare();
			}
		} catch (Exception e) {
			Log.e(TAG, "error resumeContentAfterAdPlayback", e);
		}
		// Returns false from the prepare path and from any caught exception; only the leaving
		// branch returns true.
		return errorOnTimeout;
	}

	public void incrementPlayCount() {
		playCount++;
	}

	/**
	 * Creates a VideoAdPlayer instance to interact with the underlying VideoPlayer
	 * and registers the event dispatcher on the VideoPlayer.
	 */
	public void initAdPlayer() {
		// Clearing adLoaded makes player events count as content until loadAd or playAd sets it
		// again.
		adLoaded = false;
		savedPosition = 0;
		contentCompleted = false;

		adPlayer = new VideoAdPlayerImpl(this);
		videoPlayer.addListener(new PlaybackEventDispatcher(this));
	}

	public void savePosition() {
		savedPosition = videoPlayer.getCurrentPosition();
	}

	public void restorePosition() {
		videoPlayer.seekTo(savedPosition);
	}

	public ViewGroup getAdContainer() {
		return adContainer;
	}

	public VideoAdPlayer getAdPlayer() {
		return adPlayer;
	}

	public boolean isAdLoaded() {
		return adLoaded;
	}

	public ContentProgressProvider getContentProgressProvider() {
		return contentProgressProvider;
	}

	public void playContent() {
		videoPlayer.prepare();
	}

	public void startTimeout() {
		// The Handler binds to the calling thread's Looper, so call this on a thread that has one;
		// the handler is not kept, so the 15-second timeout cannot be cancelled through this
		// class.
		new Handler().postDelayed(new TimeoutRunnable(this), 15000L);
	}
}
