// Stand-in for ExoPlayer 1.x's MediaCodecAudioTrackRenderer, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.a.a_2;
import com.google.android.exoplayer.e.y;

/**
 * The audio renderer. It keeps the volume that the player's MediaPlayer plays at.
 */
public class s extends am {

    /** Message with the volume as a Float from 0 to 1. */
    public static final int MSG_SET_VOLUME = 1;

    private float volume = 1.0F;

    public s(y sampleSource, u mediaCodecSelector, Object drmSessionManager, boolean playClearSamplesWithoutKeys,
            Handler eventHandler, Object eventListener, a_2 audioCapabilities, int streamType) {
        super(sampleSource);
    }

    public s(y sampleSource, u mediaCodecSelector, Handler eventHandler, Object eventListener) {
        super(sampleSource);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws j {
        if (messageType == MSG_SET_VOLUME) {
            volume = (Float) message;
        }
    }

    float getVolume() {
        return volume;
    }
}
