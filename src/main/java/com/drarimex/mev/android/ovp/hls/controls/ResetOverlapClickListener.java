/*
 * Re-applies the current timeline mode on click. It also clears reviewOverlapPoints, so
 * FramePreviewLayoutListener merges overlapping icons again on the next layout change.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.View;

class ResetOverlapClickListener implements View.OnClickListener {
    final MediaControllerView controller;

    ResetOverlapClickListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onClick(View view) {
        this.controller.setTimelineMode(this.controller.timelineHidden.booleanValue());
        this.controller.reviewOverlapPoints = false;
    }
}
