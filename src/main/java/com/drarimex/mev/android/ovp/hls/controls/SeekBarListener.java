/*
 * Turns seek bar drags into player seeks. While a drag lasts, it locks the controller and stops
 * the progress loop run by ControllerHandler message 2. On release it unlocks, redraws, updates
 * the play button and restarts the loop. Only user-made progress changes seek, and any exception
 * is logged, not thrown.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.util.Log;
import android.widget.SeekBar;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaControllerView controller;

    SeekBarListener(MediaControllerView controller) {
        this.controller = controller;
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        try {
            if (fromuser && this.controller.player != null) {
                long newposition;
                long duration = this.controller.getDuration();
                // A seek chosen from a frame preview uses the progress value as the position
                // directly. The flag is cleared, so later drags use the scaled mapping again.
                if (this.controller.isSeekFromFramePreview()) {
                    newposition = (long) progress;
                    this.controller.setClickedSeektoFromFramePreviewPoint(false);
                } else if (this.controller.activity.playerBehavior.isLive) {
                    // Live streams add getPositionVideoSession() times 1000 to the scaled
                    // position. For progress 250 and duration 600000, that is 150000 plus the
                    // session offset.
                    newposition = ((((long) progress) * duration) / 1000) + (this.controller.getPositionVideoSession() * 1000);
                } else {
                    // Progress counts thousandths of the duration: 250 of a 600000 ms clip gives
                    // 150000 ms.
                    newposition = (((long) progress) * duration) / 1000;
                }
                // The same position goes to positionOffset, the player, the cast session and the
                // current-time label.
                this.controller.positionOffset = newposition;
                this.controller.player.seekTo((int) newposition);
                this.controller.castSeek(newposition);
                if (this.controller.timeCurrentText != null) {
                    this.controller.timeCurrentText.setText(this.controller.formatTime(newposition));
                }
            }
        } catch (Exception e) {
            Log.e(MediaControllerView.TAG, "error onProgressChange", e);
        }
    }

    public void onStartTrackingTouch(SeekBar bar) {
        AnalyticsManager.startSeek((long) this.controller.player.getCurrentPosition());
        // A one-hour show time keeps the controls up for the whole drag. Setting locked and
        // removing pending message 2 stop the refresh loop, so it does not redraw the bar under
        // the finger.
        this.controller.show(3600000);
        this.controller.locked = true;
        this.controller.handler.removeMessages(2);
    }

    public void onStopTrackingTouch(SeekBar bar) {
        AnalyticsManager.stopSeek(this.controller.player.getCurrentPosition());
        this.controller.locked = false;
        this.controller.setProgress(true);
        this.controller.updatePlayPauseButton();
        this.controller.show(0);
        // Sending message 2 restarts the refresh loop, which reschedules itself only if the
        // controls are showing and the player is playing.
        this.controller.handler.sendEmptyMessage(2);
    }
}
