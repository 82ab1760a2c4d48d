/*
 * Delayed error handler for the owner's video loading. It acts only while a unit is still loading,
 * and first clears the owner's retry flag. For exception text containing "400" it records a
 * resolver error. It then either re-resolves the uvi, refreshing the handshake step first when
 * handshakes are enabled, or retries the video for 404, 400, 403 and timeout errors.
 */
package com.drarimex.mev.android.ovp.hls;

import android.util.Log;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;

/** Handles a loading error: resets the uvi resolver or retries the video depending on the error. */
class ErrorRetryRunnable implements Runnable {
    final Exception exception;
    final HlsPlayerBehaviour owner;

    ErrorRetryRunnable(HlsPlayerBehaviour hlsPlayerBehaviour, Exception exception) {
        this.owner = hlsPlayerBehaviour;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            Log.w(HlsPlayerBehaviour.TAG, "postdelay onError loading " + this.owner.loadingUnit + " createHandler " + this.owner.retryScheduled + " error " + this.exception.toString());
            // If the owner has stopped loading by the time this runs, nothing happens and
            // retryScheduled keeps its value.
            if (this.owner.loadingUnit) {
                this.owner.retryScheduled = false;
                String error = this.exception != null ? this.exception.toString() : "";
                if (error.contains("400")) {
                    Log.i(HlsPlayerBehaviour.TAG, "new uvi resolver error");
                    MyApp.getInstance().registerUviResolverError();
                }
                // A reset takes priority: when one is needed, the resolver is called with the
                // owner in all three callback positions and no retry is made here, even for a
                // retryable error.
                if (MyApp.getInstance().needsUviResolverReset()) {
                    Log.i(HlsPlayerBehaviour.TAG, "reseting uvi resolver");
                    if (AppConfig.isHandshakeEnabled()) {
                        this.owner.handshakeStep = AppConfig.getHandshakeStep();
                    }
                    AppConfig.resolveUvi(this.owner.activity, this.owner, this.owner, this.owner);
                } else if (error.contains("404") || error.contains("400") || error.contains("403") || error.contains("timeout")) {
                    Log.i(HlsPlayerBehaviour.TAG, "retrying error because uvi resolver error");
                    this.owner.retryVideo();
                }
            }
        } catch (Exception e) {
            Log.e(HlsPlayerBehaviour.TAG, "error postDelay when error", e);
        }
    }
}
