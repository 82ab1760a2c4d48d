package com.drarimex.mev.android.ovp.hls.source;

/**
 * Listener of the data that a player's buffers deliver; its metadata arrives through
 * MetadataListener.
 */
public interface PlayerBufferListener extends MetadataListener {
}
