/*
 * Relays Cast session events to the ExoPlayerHLSActivity it was built with. Every callback logs
 * its name under the Chromecast tag, and only two change the activity: a started session makes it
 * attach its media client listener, and an ended session clears its remotePlaying flag.
 */
package com.drarimex.mev.android.ovp.activity;

import android.util.Log;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

class CastSessionListener implements SessionManagerListener {
	final ExoPlayerHLSActivity activity;
	
	CastSessionListener(ExoPlayerHLSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSessionEnded(Session arg0, int arg1) {
		Log.d("Chromecast","onSessionEnded");
		// The flag is cleared only here, so a suspended session or a failed resume leaves it as it
		// was.
		activity.remotePlaying = false;
	}

	@Override
	public void onSessionEnding(Session arg0) {
		Log.d("Chromecast","onSessionEnding");
	}

	@Override
	public void onSessionResumeFailed(Session arg0, int arg1) {
		Log.d("Chromecast","onSessionResumeFailed");
	}

	@Override
	public void onSessionResumed(Session arg0, boolean arg1) {
		Log.d("Chromecast","onSessionResumed");
	}

	@Override
	public void onSessionResuming(Session arg0, String arg1) {
		Log.d("Chromecast","onSessionResuming");
	}

	@Override
	public void onSessionStartFailed(Session arg0, int arg1) {
		Log.d("Chromecast","onSessionStartFailed");
	}

	@Override
	public void onSessionStarted(Session arg0, String arg1) {
		Log.d("Chromecast","onSessionStarted");
		// Resumed sessions do not reach this call, only newly started ones.
		activity.setMediaClientListener();
	}

	@Override
	public void onSessionStarting(Session arg0) {
		Log.d("Chromecast","onSessionStarting");
	}

	@Override
	public void onSessionSuspended(Session arg0, int arg1) {
		Log.d("Chromecast","onSessionSuspended");
	}

}
