/*
 * Starts the ad video once its MediaPlayer is prepared, by giving focus to the owner's ad video
 * view and then starting it; the listener keeps no state of its own.
 */
package com.drarimex.mev.android.ovp.hls;

import android.media.MediaPlayer;

class AdPreparedListener implements MediaPlayer.OnPreparedListener {
    final HlsPlayerBehaviour owner;

    AdPreparedListener(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.owner.adVideoPlayer.getDuration();
        this.owner.adVideoPlayer.requestFocus();
        this.owner.adVideoPlayer.start();
    }
}
