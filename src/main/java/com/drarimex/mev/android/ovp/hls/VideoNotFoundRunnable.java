/*
 * When run, asks the owner to show its video-not-found dialog; it holds no other state.
 */
package com.drarimex.mev.android.ovp.hls;

class VideoNotFoundRunnable implements Runnable {
    final HlsPlayerBehaviour owner;

    VideoNotFoundRunnable(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void run() {
        this.owner.showVideoNotFoundDialog();
    }
}
