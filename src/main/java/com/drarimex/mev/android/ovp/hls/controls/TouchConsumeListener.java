/*
 * Returns true for every touch, so the view it is set on treats each event as handled and its own
 * touch handling does not run.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final MediaControllerView controller;

    TouchConsumeListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
