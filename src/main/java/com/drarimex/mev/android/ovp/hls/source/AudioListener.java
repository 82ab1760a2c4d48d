package com.drarimex.mev.android.ovp.hls.source;

import com.google.android.exoplayer.a.i;
import com.google.android.exoplayer.a.k;

/**
 * Errors of a player's audio output.
 */
public interface AudioListener {

    void onAudioTrackInitError(i e);

    void onAudioTrackWriteError(k e);
}
