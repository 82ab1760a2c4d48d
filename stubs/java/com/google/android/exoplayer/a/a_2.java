// Stand-in for ExoPlayer 1.x's audio.AudioCapabilities, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.a;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

/**
 * The audio encodings and channel count that the device's output plays: those of a plugged HDMI sink, else 16-bit
 * PCM in stereo.
 */
public final class a_2 {

    private final int[] supportedEncodings;
    private final int maxChannelCount;

    a_2(int[] supportedEncodings, int maxChannelCount) {
        this.supportedEncodings = supportedEncodings.clone();
        Arrays.sort(this.supportedEncodings);
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * The device's current capabilities (getCapabilities).
     */
    public static a_2 a(Context context) {
        return fromHdmiIntent(context.registerReceiver(null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG)));
    }

    /**
     * Capabilities from an ACTION_HDMI_AUDIO_PLUG broadcast, which may be null.
     */
    static a_2 fromHdmiIntent(Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return new a_2(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 2);
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        return new a_2(encodings != null ? encodings : new int[0],
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 0));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof a_2)) {
            return false;
        }
        a_2 capabilities = (a_2) other;
        return maxChannelCount == capabilities.maxChannelCount
                && Arrays.equals(supportedEncodings, capabilities.supportedEncodings);
    }

    @Override
    public int hashCode() {
        return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
    }
}
