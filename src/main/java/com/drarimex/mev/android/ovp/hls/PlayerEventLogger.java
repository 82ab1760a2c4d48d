/*
 * Receives player callbacks and logs each one, stamped in seconds since start() was called. Load,
 * crypto, audio-track, decoder and renderer errors all go through logInternalError, which logs the
 * error and reports its type and message to analytics together with the live flag. Bandwidth
 * samples update the analytics bitrate, and end() closes the analytics session. Player failures
 * are only logged.
 */
package com.drarimex.mev.android.ovp.hls;

import android.media.MediaCodec;
import android.os.SystemClock;
import android.util.Log;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.hls.source.AudioListener;
import com.drarimex.mev.android.ovp.hls.source.AuxiliaryEventListener;
import com.drarimex.mev.android.ovp.hls.source.CryptoListener;
import com.drarimex.mev.android.ovp.hls.source.PlayerErrorListener;
import com.drarimex.mev.android.ovp.hls.source.PlayerListener;
import com.drarimex.mev.android.ovp.hls.source.PlayerStateListener;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.a.i;
import com.google.android.exoplayer.a.k;
import com.google.android.exoplayer.w;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

public class PlayerEventLogger  implements
        PlayerListener, AudioListener, AuxiliaryEventListener,
        CryptoListener, PlayerErrorListener, PlayerStateListener {

    /**
     * Shared by all instances, with US digits and exactly two decimals, so 1.234 seconds prints as
     * "1.23".
     */
    private static final NumberFormat timeFormat;
    static {
        timeFormat = NumberFormat.getInstance(Locale.US);
        timeFormat.setMinimumFractionDigits(2);
        timeFormat.setMaximumFractionDigits(2);
    }

    private static final String TAG = "EventLogger";
    private long[] loadCounts;
    private long startTimeMs;
    /**
     * Passed to analytics with every error report; bandwidth updates get its negation.
     */
    private boolean liveStream = false;

    public PlayerEventLogger(boolean isLive) {
        loadCounts = new long[5];
        liveStream = isLive;
    }

    public void start() {
        // Elapsed times are measured from here; before start() the base is 0, so the logs would
        // show time since device boot.
        startTimeMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        Log.d(TAG, "droppedFrames [" + getElapsed() + ", " + count + "]");
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        // The sample's own duration is also shown in seconds, so 2500 ms appears as "2.50".
        String msg = "bandwidth [" + getElapsed() + ", " + bytes + ", " + formatTime(elapsedMs) + ", " + bitrateEstimate + "]";
        Log.d(TAG, msg);

        AnalyticsManager.updateBitrate(bitrateEstimate, elapsedMs, !liveStream);
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        logInternalError("loadError", e);
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        logInternalError("cryptoError", e);
    }

    @Override
    public void	onAudioTrackInitError(i e) {
        logInternalError("audioTrackInitializationError", e);
    }

    @Override
    public void	onAudioTrackWriteError(k e) {
        logInternalError("audioTrackWriteError", e);
    }


    @Override
    public void onDecoderInitError(w e) {
        logInternalError("decoderInitializationError", e);
    }

    @Override
    public void	onPlayerFailed(Exception e) {
        // Unlike the other errors, this one is logged only and not reported to analytics.
        Log.e(TAG, "playerFailed [" + getElapsed() + "]", e);
    }

    @Override
    public void onRendererInitError(Exception e) {
        logInternalError("rendererInitError", e);
    }

    private void logInternalError(String type, Exception e) {
        Log.e(TAG, "internalError [" + getElapsed() + ", " + type + "]", e);
        // The exception's message can be null, and it is passed on unchanged.
        AnalyticsManager.sendErrorPlaying(type, e.getMessage(), liveStream);
    }


    @Override
    public void onDecoderInitialized(String decoderName, long initializedMs, long durationMs) {
        Log.d(TAG, "decoderInitialized [" + getElapsed() + ", " + decoderName + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        String msg = "state [" + getElapsed() + ", " + playWhenReady + ", " +
                getFrameTypeName(playbackState) + "]";
        Log.d(TAG, msg);
    }

    @Override
    public void onTimelineChanged(boolean reset, int index, String reason) {
    }

    public void end() {
        Log.d(TAG, "end [" + getElapsed() + "]");
        // Ends the analytics session as well as logging the total elapsed time.
        AnalyticsManager.endSession();
    }

    private String getElapsed() {
        return formatTime(SystemClock.elapsedRealtime() - startTimeMs);
    }

    private String formatTime(long timeMs) {
        // Dividing by 1000f keeps the fraction: 1500 ms gives 1.5 and prints "1.50", where integer
        // division would give 1.
        float seconds = timeMs / 1000f;
        return timeFormat.format(seconds);
    }

    /**
     * Maps the playback states to one-letter labels for the state log. Any other value gives "?".
     */
    private String getFrameTypeName(int frameType) {
        switch (frameType) {
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_PREPARING:
                return "P";
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_READY:
                return "R";
            case ExoPlayer.STATE_ENDED:
                return "E";
            default:
                return "?";
        }
    }

}
