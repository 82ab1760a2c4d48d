package com.drarimex.mev.android.ovp.hls.source;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;

/**
 * Events of the stream being watched, for the player screen and its player behaviour. Each
 * method does nothing unless the listener overrides it.
 */
public interface StreamStateListener {

    /** The playlist of a midroll ad program has been loaded, or null when it failed. */
    default void onNewUviDataMidroll(AudioPlaylist data) {
    }

    /** The player is ready to play. */
    default void onPlayerReady() {
    }

    /** A text (such as an audio or subtitle option) was selected. */
    default void onTextSelected(String text) {
    }
}
