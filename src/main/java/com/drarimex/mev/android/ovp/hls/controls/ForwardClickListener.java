/*
 * Skips playback 15 seconds forward on click, capped at the duration, and sends the same position
 * to the local player and through castSeek. It then redraws the progress, reports the seek start
 * and end to analytics and calls show(0).
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

class ForwardClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    ForwardClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        int pos = this.controller.player.getCurrentPosition();
        AnalyticsManager.startSeek((long) this.controller.player.getCurrentPosition());
        pos += 15000;
        // At 50000 ms with a 60000 ms duration, 65000 is cut back to 60000.
        if (pos > this.controller.player.getDuration()) {
            pos = this.controller.player.getDuration();
        }
        this.controller.player.seekTo(pos);
        this.controller.castSeek(pos);
        this.controller.setProgress(false);
        AnalyticsManager.stopSeek(this.controller.player.getCurrentPosition());
        this.controller.show(0);
    }
}
