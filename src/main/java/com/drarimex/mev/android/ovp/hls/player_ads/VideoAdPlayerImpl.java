/*
 * Carries IMA's player commands onto the shared VideoPlayer and reports progress from it, keeping
 * the IMA callbacks in the controller's list so that PlaybackEventDispatcher can call them.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

import android.util.Log;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

/**
 * VideoAdPlayer implementation that keeps the callbacks provided by the AdsLoader.
 */
class VideoAdPlayerImpl implements VideoAdPlayer {
	final AdPlaybackController controller;

	VideoAdPlayerImpl(AdPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
		controller.callbacks.add(videoAdPlayerCallback);
	}

	@Override
	public VideoProgressUpdate getAdProgress() {
		// Reports not ready outside an ad or before the duration is known, for example when the
		// duration is still 0 before the stream is prepared.
		if (!controller.adLoaded || controller.videoPlayer.getDuration() <= 0) {
			return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
		}
		return new VideoProgressUpdate(controller.videoPlayer.getCurrentPosition(),
				controller.videoPlayer.getDuration());
	}

	@Override
	public void loadAd(String url) {
		// The flag is set before the path, so events raised while the ad loads already go to the
		// IMA callbacks.
		controller.adLoaded = true;
		Log.i("IMA LOADING AD", "VAST3 ---- videoURL = " + url);
		controller.videoPlayer.setVideoPath(url);
	}

	@Override
	public void pauseAd() {
		controller.videoPlayer.pause();
	}

	@Override
	public void playAd() {
		// The analytics start mark takes the player position before prepare runs.
		AnalyticsManager.startAd((long)controller.videoPlayer.getCurrentPosition());
		controller.adLoaded = true;
		controller.videoPlayer.prepare();
	}

	@Override
	public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
		controller.callbacks.remove(videoAdPlayerCallback);
	}

	@Override
	public void resumeAd() {
		controller.videoPlayer.start();
	}

	@Override
	public void stopAd() {
		// Nothing here clears adLoaded, so player events after stopping still reach the IMA
		// callbacks.
		AnalyticsManager.sendOztamEndAd();
		controller.videoPlayer.stopPlayback();
	}

}
