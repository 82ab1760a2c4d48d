package com.drarimex.mev.android.ovp.hls.player_ads;

/**
 * Listener for AdsManager to notify when video ads playback is completed.
 */
public interface AdCompletionListener {
	/**
	 * Called when the player completes while no ad is loaded, just before content is marked
	 * completed.
	 */
	void onAdCompleted();
}
