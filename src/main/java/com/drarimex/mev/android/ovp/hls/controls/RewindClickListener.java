/*
 * Skips playback 15 seconds back on click and sends the position to the local player and through
 * castSeek. It sets autoHide, redraws the progress, reports the seek to analytics and calls
 * show(0).
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

class RewindClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    RewindClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        int pos = this.controller.player.getCurrentPosition();
        AnalyticsManager.startSeek((long) this.controller.player.getCurrentPosition());
        this.controller.autoHide = true;
        pos -= 15000;
        // A result below zero becomes 1, not 0: from 9000 ms, 9000 - 15000 = -6000 becomes 1.
        if (pos < 0) {
            pos = 1;
        }
        this.controller.player.seekTo(pos);
        this.controller.castSeek(pos);
        this.controller.setProgress(false);
        AnalyticsManager.stopSeek(this.controller.player.getCurrentPosition());
        this.controller.show(0);
    }
}
