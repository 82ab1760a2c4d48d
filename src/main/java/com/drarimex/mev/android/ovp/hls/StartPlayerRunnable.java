/*
 * Starts the given player when it is not null and then clears the owner's seekPending flag; with a
 * null player the flag keeps its value.
 */
package com.drarimex.mev.android.ovp.hls;

import com.drarimex.mev.android.ovp.hls.source.HlsPlayer;

class StartPlayerRunnable implements Runnable {
    final HlsPlayer player;
    final HlsPlayerBehaviour owner;

    StartPlayerRunnable(HlsPlayerBehaviour hlsPlayerBehaviour, HlsPlayer hlsPlayer) {
        this.owner = hlsPlayerBehaviour;
        this.player = hlsPlayer;
    }

    @Override
    public void run() {
        if (this.player != null) {
            this.player.getPlayer().start();
            this.owner.seekPending = false;
        }
    }
}
