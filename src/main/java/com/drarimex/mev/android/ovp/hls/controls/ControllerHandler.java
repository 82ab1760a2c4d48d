/*
 * Runs the timed work of a MediaControllerView: message 1 hides the controls, and message 2
 * redraws the progress and reposts itself while the controls are showing, unlocked and playing, so
 * one message keeps a refresh loop going.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final MediaControllerView controller;

    ControllerHandler(MediaControllerView controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case 1:
                this.controller.hide();
                return;
            case 2:
                pos = this.controller.setProgress(false);
                // Schedule the next progress update at the next full second
                if (!this.controller.locked && this.controller.showing && this.controller.player != null && this.controller.player.isPlaying()) {
                    // For a position of 12350 ms the delay is 1000 - 350 = 650 ms, so the next
                    // refresh lands at 13000.
                    sendMessageDelayed(obtainMessage(2), 1000 - (((long) pos) % 1000));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
