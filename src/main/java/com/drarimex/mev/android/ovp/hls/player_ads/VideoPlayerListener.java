/*
 * Callbacks that VideoPlayer sends to each registered listener on state changes.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

public interface VideoPlayerListener {
    void onStart();
    void onCompletion();
    void onError();
    void onPause();
    void onResume();
}
