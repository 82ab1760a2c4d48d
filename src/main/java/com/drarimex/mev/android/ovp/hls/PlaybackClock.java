package com.drarimex.mev.android.ovp.hls;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Reference point of the playback: the video position and the wall-clock time at which it was
 * taken. The players take a new reference whenever playback runs; a reset drops it, so that
 * paused or sought time does not count.
 */
public class PlaybackClock {

    /** Video position in ms at the reference, or 0 when there is none. */
    long referencePosition = 0L;
    /** Wall-clock time in ms at the reference, or 0 when there is none. */
    long referenceTime = 0L;
    /** referenceTime as a decimal string, "0" when there is none. */
    String referenceTimestamp = "0";
    private HlsPlayerBehaviour owner;

    PlaybackClock attach(HlsPlayerBehaviour owner) {
        this.owner = owner;
        return this;
    }

    void reset() {
        referencePosition = 0L;
        referenceTime = 0L;
        referenceTimestamp = "0";
    }

    /**
     * Takes the reference now, from the position of the owner's video player. Without a player it
     * keeps the previous reference.
     */
    public void resume() {
        ExoPlayer player = owner != null ? owner.getExoPlayer() : null;
        if (player != null) {
            referencePosition = player.getCurrentPosition();
            referenceTime = System.currentTimeMillis();
            referenceTimestamp = Long.toString(referenceTime);
        }
    }
}
