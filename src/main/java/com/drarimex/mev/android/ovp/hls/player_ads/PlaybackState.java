/*
 * Playback states that VideoPlayer keeps so start() can tell a first start from a resume.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

enum PlaybackState {
    STOPPED, PAUSED, PLAYING
}
