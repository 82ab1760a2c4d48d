/*
 * Callbacks that HlsTrackingPlayer fires after start, pause and seek, with seek targets in
 * milliseconds.
 */
package com.drarimex.mev.android.ovp.hls.controls;

public interface MediaControllerListener {
	void onStart();
	void onPause();
	void onSeek(int value);

}
