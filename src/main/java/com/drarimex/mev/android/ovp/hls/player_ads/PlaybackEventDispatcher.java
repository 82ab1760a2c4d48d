/*
 * Turns player events into IMA callback calls while an ad is loaded, and treats a completion
 * outside an ad as the end of content.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Dispatches events from a {@link VideoPlayer} to the registered ad player callbacks.
 */
class PlaybackEventDispatcher implements VideoPlayerListener {
	final AdPlaybackController controller;

	PlaybackEventDispatcher(AdPlaybackController controller) {
		this.controller = controller;	
	}

	@Override
	public void onStart() {
		if (controller.adLoaded) {
			for (VideoAdPlayer.VideoAdPlayerCallback callback : controller.callbacks) {
				callback.onPlay();
			}
		}
	}

	@Override
	public void onCompletion() {
		if (controller.adLoaded) {
			for (VideoAdPlayer.VideoAdPlayerCallback callback : controller.callbacks) {
				callback.onEnded();
			}
		}
		else {
			// The listener runs before contentCompleted is set, so it still reads false; after
			// this, resumeContentAfterAd takes its leaving branch.
			if(controller.completionListener != null){
				controller.completionListener.onAdCompleted();
			}
			controller.contentCompleted = true;
		}
	}

	@Override
	public void onError(){
		if (controller.adLoaded) {
			for (VideoAdPlayer.VideoAdPlayerCallback callback : controller.callbacks) {
				callback.onError();
			}
		}
	}

	@Override
	public void onPause() {
		if (controller.adLoaded) {
			for (VideoAdPlayer.VideoAdPlayerCallback callback : controller.callbacks) {
				callback.onPause();
			}		
			// The position is saved after the callbacks have run, so a later restorePosition can
			// seek back to the point where the ad paused.
			controller.savePosition();
		}
	}

	@Override
	public void onResume() {
		if (controller.adLoaded) {
			for (VideoAdPlayer.VideoAdPlayerCallback callback : controller.callbacks) {
				callback.onResume();
			}
		}
	}
}
