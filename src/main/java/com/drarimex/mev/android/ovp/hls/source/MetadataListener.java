package com.drarimex.mev.android.ovp.hls.source;

import java.util.Map;

/**
 * Timed (ID3) metadata of a track, keyed by frame id ("PRIV", "TXXX").
 */
public interface MetadataListener {

    void onMetadata(Map<String, Object> metadataMap, String trackId);
}
