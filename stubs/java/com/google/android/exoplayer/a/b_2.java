// Stand-in for ExoPlayer 1.x's audio.AudioCapabilitiesReceiver, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches HDMI audio plug broadcasts and tells the listener when the audio capabilities change.
 */
public final class b_2 {

    private final Context context;
    private final d_2 listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            a_2 newCapabilities = a_2.fromHdmiIntent(intent);
            if (!newCapabilities.equals(capabilities)) {
                capabilities = newCapabilities;
                listener.a(newCapabilities);
            }
        }
    };
    private a_2 capabilities;

    public b_2(Context context, d_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts watching (register) and returns the current capabilities.
     */
    public a_2 a() {
        Intent stickyIntent = context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        capabilities = a_2.fromHdmiIntent(stickyIntent);
        return capabilities;
    }

    /**
     * Stops watching (unregister).
     */
    public void b() {
        context.unregisterReceiver(receiver);
    }
}
