/*
 * Sets each prepared MediaPlayer it is attached to to loop; it starts no playback and does not use
 * its owner reference.
 */
package com.drarimex.mev.android.ovp.hls;

import android.media.MediaPlayer;

class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final HlsPlayerBehaviour owner;

    LoopingPreparedListener(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
