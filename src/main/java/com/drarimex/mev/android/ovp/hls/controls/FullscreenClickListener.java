/*
 * Flips the controller's fullscreen flag on click before reporting it to analytics and calling
 * toggleFullscreen, so both see the new state.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

class FullscreenClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    FullscreenClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        this.controller.fullscreenMode = !this.controller.fullscreenMode;
        AnalyticsManager.fullScreen(this.controller.fullscreenMode);
        this.controller.toggleFullscreen();
    }
}
