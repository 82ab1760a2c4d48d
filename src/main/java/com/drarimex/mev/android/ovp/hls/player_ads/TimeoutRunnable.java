/*
 * Runs once from AdPlaybackController.startTimeout, 15 seconds after posting, and leaves the ad
 * screen the same way resumeContentAfterAd does, without checking whether the ad already ended.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

import android.util.Log;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSAdActivity;

/**
 * Runnable executed when the ad playback times out; leaves the ad or resumes the player.
 */
class TimeoutRunnable implements Runnable {
	final AdPlaybackController controller;

	TimeoutRunnable(AdPlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			// The ad activity is tested first, and the log below runs even if leaving the screen
			// throws.
			if(controller.context instanceof ExoPlayerHLSAdActivity){
				((ExoPlayerHLSAdActivity) controller.context).finish();
			} else if(controller.context instanceof ExoPlayerHLSActivity){
				((ExoPlayerHLSActivity) controller.context).playerSetPaused(false);
			}
		}
		catch(Exception e){
			Log.e(AdPlaybackController.TAG, "error on handler for VAST3 createTimeoutVideo", e);
		}
		Log.i("IMASDK", "Video and events Player desynchronized, Timeout hired!");
	}
}
