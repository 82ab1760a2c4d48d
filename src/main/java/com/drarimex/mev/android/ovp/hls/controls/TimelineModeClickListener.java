/*
 * On click, switches the timeline mode by passing the controller's current timelineHidden value to
 * setTimelineMode.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;

class TimelineModeClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    TimelineModeClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        this.controller.setTimelineMode(this.controller.timelineHidden.booleanValue());
    }
}
