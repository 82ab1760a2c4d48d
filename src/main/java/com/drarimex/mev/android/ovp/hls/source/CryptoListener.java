package com.drarimex.mev.android.ovp.hls.source;

import android.media.MediaCodec;

/**
 * Errors of encrypted (DRM) content.
 */
public interface CryptoListener {

    void onCryptoError(MediaCodec.CryptoException e);
}
