/*
 * Starts whichever of the owner's audio player and audio track exist, clearing the owner's
 * audioSyncing flag after each successful start.
 */
package com.drarimex.mev.android.ovp.hls;

import android.util.Log;

class StartAudioRunnable implements Runnable {
    final HlsPlayerBehaviour owner;

    StartAudioRunnable(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void run() {
        // A failure in either start is logged and ends the run; if the first start throws,
        // audioSyncing keeps its previous value.
        try {
            if (this.owner.audioPlayer != null) {
                this.owner.audioPlayer.getPlayer().start();
                this.owner.audioSyncing = false;
            }
            if (this.owner.audioTrack != null) {
                this.owner.audioTrack.getPlayer().start();
                this.owner.audioSyncing = false;
            }
        } catch (Exception e) {
            Log.e(HlsPlayerBehaviour.TAG, "error on run for start player", e);
        }
    }
}
