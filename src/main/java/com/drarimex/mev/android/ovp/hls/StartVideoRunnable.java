/*
 * Starts the owner's video player when one is present, otherwise its video track, and clears
 * seekPending after either start.
 */
package com.drarimex.mev.android.ovp.hls;

class StartVideoRunnable implements Runnable {
    final HlsPlayerBehaviour owner;

    StartVideoRunnable(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void run() {
        if (this.owner.videoPlayer != null) {
            this.owner.videoPlayer.getPlayer().start();
            this.owner.seekPending = false;
            return;
        }
        // This branch has no null check, so videoTrack must exist whenever videoPlayer is null.
        this.owner.videoTrack.getPlayer().start();
        this.owner.seekPending = false;
    }
}
