/*
 * Keeps the owner's skip button unclickable while counting and shows the whole seconds left. On
 * finish it sets the translated skip label and makes the button clickable.
 */
package com.drarimex.mev.android.ovp.hls;

import android.os.CountDownTimer;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

/** Counts down the seconds until the ad can be skipped. */
class SkipAdCountDownTimer extends CountDownTimer {
    final HlsPlayerBehaviour owner;

    SkipAdCountDownTimer(HlsPlayerBehaviour hlsPlayerBehaviour, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void onFinish() {
        this.owner.skipAdButton.setText(DatabaseCache.translate("VIDEO_SKIP", -1, MyApp.getInstance()));
        this.owner.skipAdButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.owner.skipAdButton.setClickable(false);
        // Integer division truncates, so 4999 ms left shows "4", and a last tick under one second
        // shows "0".
        this.owner.skipAdButton.setText((millisUntilFinished / 1000) + "");
    }
}
