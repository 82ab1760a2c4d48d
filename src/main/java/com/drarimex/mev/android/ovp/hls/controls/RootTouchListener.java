package com.drarimex.mev.android.ovp.hls.controls;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.drarimex.mev.android.ovp.utils.AppConfig;

class RootTouchListener implements View.OnTouchListener {
    final MediaControllerView controller;

    RootTouchListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Shows the controls only on a down event in landscape, outside the
        // coming-up screen and with no cast connection.
        if (!AppConfig.isPortrait() && !this.controller.activity.playerBehavior.comingUp && !this.controller.isCastConnected() && event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(MediaControllerView.TAG, "+++++++++++++ onTouch root");
            this.controller.setControlsVisible(this.controller.fullscreenMode);
        }
        // Returns false so the touch still goes on to other handlers.
        return false;
    }
}
