package com.drarimex.mev.android.ovp.hls;

import android.util.Log;

class ToggleControlsRunnable implements Runnable {
    final HlsPlayerBehaviour owner;

    ToggleControlsRunnable(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void run() {
        // Errors are logged and swallowed; if toggleFullscreen throws, the media control stays
        // visible.
        try {
            this.owner.mediaControl.toggleFullscreen();
            this.owner.mediaControl.setControlsVisible(false);
        } catch (Exception e) {
            Log.e(HlsPlayerBehaviour.TAG, "error processing postDelay toogle ", e);
        }
    }
}
