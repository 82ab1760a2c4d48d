/*
 * On click, toggles play and pause through doPauseResume(true), then calls show(0) on the
 * controller.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    PlayPauseClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        this.controller.doPauseResume(true);
        this.controller.show(0);
    }
}
