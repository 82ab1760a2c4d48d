package com.drarimex.mev.android.ovp.hls.source;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.drarimex.mev.android.ovp.hls.PlaybackClock;
import com.drarimex.mev.android.ovp.hls.controller.PlayerControl;
import com.drarimex.mev.android.ovp.hls.controls.HlsTrackingPlayer;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.ae;
import com.google.android.exoplayer.aq;
import com.google.android.exoplayer.j;
import com.google.android.exoplayer.s;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one stream of the player screen (the video, an audio track or an ad) on its own ExoPlayer.
 * The MediaSource loads the stream's playlist and builds the renderers, which prepare the
 * ExoPlayer. State changes, errors and the video size go to the listeners on the main thread,
 * with the player id ("video", "audio", "video_ad") that tells the players apart.
 */
public class HlsPlayer implements PlaybackCallback, ExoPlayer.Listener, ae.EventListener {

    public static final String TAG = HlsPlayer.class.getSimpleName();

    /** Slots of the renderer array: video, audio, text, metadata and one spare. */
    private static final int RENDERER_COUNT = 5;
    private static final int MIN_BUFFER_MS = 1000;
    private static final int MIN_REBUFFER_MS = 5000;
    /** The player of the midroll ads; its states go to onAdStateChanged. */
    private static final String AD_PLAYER_ID = "video_ad";

    /** The audio renderer, a target of ExoPlayer.sendMessage; null until the stream has loaded. */
    public aq audioRenderer;

    private final MediaSource source;
    private final String playerId;
    private final ExoPlayer exoPlayer;
    private final HlsTrackingPlayer playerControl;
    private final PlayerControl control;
    private final Handler mainHandler;
    private final CopyOnWriteArrayList<PlayerStateListener> listeners = new CopyOnWriteArrayList<>();

    private aq videoRenderer;
    private aq[] renderers;
    private PlayerListener infoListener;
    private AudioListener audioListener;
    private AuxiliaryEventListener auxiliaryListener;
    private CryptoListener cryptoListener;
    private PlayerErrorListener errorListener;
    private PlaybackClock clock;
    private Surface surface;
    private Float volume;
    private boolean backgrounded;
    /** True once the renderers are built; prepare then reuses them. */
    private boolean ready;
    private boolean released;

    public HlsPlayer(MediaSource source, String playerId) {
        this.source = source;
        this.playerId = playerId;
        mainHandler = new Handler(Looper.getMainLooper());
        exoPlayer = ExoPlayer.Factory.newInstance(RENDERER_COUNT, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        exoPlayer.addListener(this);
        playerControl = new HlsTrackingPlayer(exoPlayer);
        control = new PlayerControl(exoPlayer);
    }

    /**
     * Loads the stream, or plays the renderers already built again after a stop.
     */
    public void prepare() {
        if (released) {
            return;
        }
        if (ready && renderers != null) {
            exoPlayer.prepare(renderers);
        } else {
            source.prepare(this, this);
        }
    }

    /**
     * The renderers built by HlsRendererBuilder; the ExoPlayer is prepared with them.
     */
    public void setRenderers(aq[] renderers, com.google.android.exoplayer.h.m bandwidthMeter) {
        if (released) {
            return;
        }
        this.renderers = renderers;
        videoRenderer = renderers[0];
        audioRenderer = renderers[1];
        ready = true;
        pushSurface(true);
        if (volume != null && audioRenderer != null) {
            exoPlayer.blockingSendMessage(audioRenderer, s.MSG_SET_VOLUME, volume);
        }
        exoPlayer.prepare(renderers);
    }

    @Override
    public void onRenderers(String[][] trackNames, Object[] trackSources, aq[] renderers) {
        setRenderers(renderers, null);
    }

    /**
     * The stream could not be loaded: the listeners get the error, then the idle state.
     */
    @Override
    public void onError(Exception e) {
        if (released) {
            return;
        }
        if (errorListener != null) {
            errorListener.onRendererInitError(e);
        }
        reportError(e);
        reportState(exoPlayer.getPlayWhenReady(), ExoPlayer.STATE_IDLE);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The clock takes its reference again whenever playback runs.
        if (clock != null && playWhenReady && playbackState == ExoPlayer.STATE_READY) {
            clock.resume();
        }
        reportState(playWhenReady, playbackState);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(j error) {
        if (errorListener != null) {
            errorListener.onPlayerFailed(error);
        }
        reportError(error);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (PlayerStateListener listener : listeners) {
            listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
        if (auxiliaryListener != null && !listeners.contains(auxiliaryListener)) {
            auxiliaryListener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
    }

    private void reportState(boolean playWhenReady, int playbackState) {
        for (PlayerStateListener listener : listeners) {
            if (AD_PLAYER_ID.equals(playerId) && listener instanceof AuxiliaryEventListener) {
                ((AuxiliaryEventListener) listener).onAdStateChanged(playWhenReady, playbackState);
            } else {
                listener.onStateChanged(playWhenReady, playbackState, playerId);
            }
        }
        if (auxiliaryListener != null && !listeners.contains(auxiliaryListener)) {
            if (AD_PLAYER_ID.equals(playerId)) {
                auxiliaryListener.onAdStateChanged(playWhenReady, playbackState);
            } else {
                auxiliaryListener.onStateChanged(playWhenReady, playbackState, playerId);
            }
        }
    }

    private void reportError(Exception e) {
        for (PlayerStateListener listener : listeners) {
            listener.onError(e);
        }
        if (auxiliaryListener != null && !listeners.contains(auxiliaryListener)) {
            auxiliaryListener.onError(e);
        }
    }

    /**
     * Hands the surface to the video renderer; none while backgrounded.
     */
    private void pushSurface(boolean blocking) {
        if (videoRenderer == null) {
            return;
        }
        Surface target = backgrounded ? null : surface;
        if (blocking) {
            exoPlayer.blockingSendMessage(videoRenderer, ae.MSG_SET_SURFACE, target);
        } else {
            exoPlayer.sendMessage(videoRenderer, ae.MSG_SET_SURFACE, target);
        }
    }

    public void addListener(PlayerStateListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(PlayerStateListener listener) {
        listeners.remove(listener);
    }

    /** Same as addListener: the listener is added once. */
    public void setListener(PlayerStateListener listener) {
        addListener(listener);
    }

    /** Same as addListener: the listener is added once. */
    public void setStateListener(PlayerStateListener listener) {
        addListener(listener);
    }

    public void setAuxiliaryListener(AuxiliaryEventListener listener) {
        auxiliaryListener = listener;
    }

    public void setPlayerListener(PlayerListener listener) {
        infoListener = listener;
    }

    public void setMetadataListener(PlayerListener listener) {
        infoListener = listener;
    }

    public void setAudioListener(AudioListener listener) {
        audioListener = listener;
    }

    public void setCryptoListener(CryptoListener listener) {
        cryptoListener = listener;
    }

    public void setErrorListener(PlayerErrorListener listener) {
        errorListener = listener;
    }

    /** The clock that the player sets when playback runs. */
    public void setClock(PlaybackClock clock) {
        this.clock = clock;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface(false);
    }

    /** Takes the surface away from the video renderer before the surface goes. */
    public void clearSurface() {
        surface = null;
        pushSurface(true);
    }

    /** Backgrounded, the player goes on without drawing the video. */
    public void setBackgrounded(boolean backgrounded) {
        if (this.backgrounded != backgrounded) {
            this.backgrounded = backgrounded;
            pushSurface(false);
        }
    }

    /** Goes on playing without drawing the video. */
    public void playInBackground() {
        setBackgrounded(true);
    }

    /** Pauses and lets the surface go, until setSurface and setActive(true). */
    public void suspendPlayback() {
        exoPlayer.setPlayWhenReady(false);
        clearSurface();
    }

    public void setActive(boolean active) {
        exoPlayer.setPlayWhenReady(active);
    }

    /** With false, the next prepare loads the stream and builds the renderers again. */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    /** The position to start at when the stream has loaded. */
    public void setStartPosition(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    /** Volume from 0 to 1. */
    public void setVolume(float volume) {
        this.volume = volume;
        if (audioRenderer != null) {
            exoPlayer.sendMessage(audioRenderer, s.MSG_SET_VOLUME, volume);
        }
    }

    /** Same as setVolume. */
    public void setAudioLevel(float level) {
        setVolume(level);
    }

    public void stop() {
        exoPlayer.stop();
    }

    public void release() {
        released = true;
        surface = null;
        listeners.clear();
        exoPlayer.release();
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    /** The media controls of this player (start, pause, seek, position and duration). */
    public HlsTrackingPlayer getPlayerControl() {
        return playerControl;
    }

    /** Same as getPlayerControl. */
    public HlsTrackingPlayer getPlayer() {
        return playerControl;
    }

    /** Controls that pause and resume playback on behalf of the screen. */
    public PlayerControl getControl() {
        return control;
    }

    /** The playback position in milliseconds. */
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    /** Same as getCurrentPosition. */
    public long getPosition() {
        return exoPlayer.getCurrentPosition();
    }

    /** Same as getCurrentPosition. */
    public long getCurrentTime() {
        return exoPlayer.getCurrentPosition();
    }

    /** Same as getCurrentPosition. */
    public long getPlaybackPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public int getPlaybackState() {
        return exoPlayer.getPlaybackState();
    }

    public int getBufferedPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    /** Same as getBufferedPercentage. */
    public int getBufferPercentage() {
        return exoPlayer.getBufferedPercentage();
    }
}
