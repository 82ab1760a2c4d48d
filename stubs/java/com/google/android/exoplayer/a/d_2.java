// Stand-in for ExoPlayer 1.x's audio.AudioCapabilitiesReceiver.Listener, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.a;

/**
 * Told when the audio capabilities change after b_2.a() registered for them.
 */
public interface d_2 {

    /** onAudioCapabilitiesChanged */
    void a(a_2 audioCapabilities);
}
