package com.drarimex.mev.android.ovp.hls.controls;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.PlayerControl;

/**
 * PlayerControl wrapper that adds listener callbacks and analytics traces to start, pause and
 * seek.
 */
public class HlsTrackingPlayer extends PlayerControl {

	private MediaControllerListener listener;

	private boolean autoPause = false;

    /**
     * Indicates if the player is being scrubbed
     */
	private boolean scrubbing;
	/**
	 * Forced duration by player and not provided by stream info
	 */
	private long forcedDuration;
	/**
	 * True when the stream is a live program
	 */
	private boolean live;

    public HlsTrackingPlayer(ExoPlayer source) {
		super(source);
	}

	public void setListener(MediaControllerListener listener) {
		this.listener = listener;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

    /**
     * When set, a pause does not send a new pause trace to the AnalyticsManager.
     * @param autoPause
     */
	public void setAutoPause(boolean autoPause) {
		this.autoPause = autoPause;
	}

	public boolean getAutoPause() {
		return autoPause;
	}

	public void setScrubbing(boolean scrubbing) {
		this.scrubbing = scrubbing;
	}
 
	public boolean getScrubbing() {
		return scrubbing;
	}
	
    /**
     * Overrides parent class method to ensure a dynamic duration value is returned depending on a 
     * a forcedDuration value
     */
	@Override
	public int getDuration() {
		// Only a positive forced duration replaces the stream's value. It is cast to int
		// milliseconds.
		return forcedDuration>0 ? (int)forcedDuration : super.getDuration();
	}
	
    /**
     * Overrides parent method to invoke a callback from it's listener (interface) and if required 
     * send the pause statistics. Currently AnalyticsManager is an static class. 
     */
	@Override
	public void pause() {
		super.pause();
		// The listener is called after the player has paused. The analytics trace is skipped while
		// autoPause is set.
		if (listener != null) {
			listener.onPause();
		}
		 
		if (!getAutoPause()) {
			AnalyticsManager.sendPauseVideo(getCurrentPosition());
		}
	}

    /**
     * Overrides parent method to invoke a callback from it's listener (interface)
     */
	@Override
	public void seekTo(int timeMillis) {
        // The seek action is recorded before seeking. The listener then receives the target in
        // milliseconds.
        AnalyticsManager.saveSeekAction();
		super.seekTo(timeMillis);
		if (listener != null) {
			listener.onSeek(timeMillis);
		}
	}
	

    /**
     * Overrides parent method to invoke a callback from it's listener (interface)
     */
	@Override
	public void start() {
		super.start();
		if (listener != null) {
			listener.onStart();
		}
		// A play trace is sent on every start, with no autoPause check.
		AnalyticsManager.sendPlayVideo(getCurrentPosition());
	}
}
