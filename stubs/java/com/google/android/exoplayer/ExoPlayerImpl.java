// Stand-in for ExoPlayer 1.x's ExoPlayer implementation, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.e.c_2;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Plays the stream of its renderers with one android.media.MediaPlayer: the playlist URL that the chunk source of the
 * video renderer's sample source keeps (of the first renderer with a sample source when there is no video renderer),
 * opened with the context of that chunk source's data source. The video renderer's surface and the audio renderer's
 * volume are applied to the MediaPlayer, and the video size that it reports goes to the video renderer's listener.
 * Every listener call is posted to the main thread.
 */
final class ExoPlayerImpl implements ExoPlayer {

    /**
     * Unlike ExoPlayer, which drives its renderers on a playback thread that reads and decodes
     * samples, this player never asks its renderers for samples: it takes a URL, a surface, a
     * volume and a size callback from them, and it works the MediaPlayer directly from whichever
     * thread calls in.
     */
    private final Handler eventHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final CopyOnWriteArrayList<n> analyticsListeners = new CopyOnWriteArrayList<n>();
    private final int rendererCount;

    private MediaPlayer mediaPlayer;
    private ae videoRenderer;
    private s audioRenderer;
    private Surface appliedSurface;
    private boolean playWhenReady;
    private int pendingPlayWhenReadyAcks;
    private int playbackState = STATE_IDLE;
    /** The MediaPlayer has loaded the stream. */
    private boolean prepared;
    /** A seek of the prepared MediaPlayer has not completed. */
    private boolean seeking;
    /** The MediaPlayer reported that it stalled to buffer. */
    private boolean stalled;
    private boolean ended;
    /** The position to start at (before preparation) or being sought. */
    private long seekPositionMs;
    private int bufferedPercent;

    ExoPlayerImpl(int rendererCount) {
        this.rendererCount = rendererCount;
    }

    @Override
    public void prepare(aq... renderers) {
        releaseMediaPlayer();
        videoRenderer = null;
        audioRenderer = null;
        am sourceRenderer = null;
        for (aq renderer : renderers) {
            if (renderer instanceof ae && videoRenderer == null) {
                videoRenderer = (ae) renderer;
            } else if (renderer instanceof s && audioRenderer == null) {
                audioRenderer = (s) renderer;
            }
            if (renderer instanceof am && sourceRenderer == null) {
                sourceRenderer = (am) renderer;
            }
        }
        if (videoRenderer != null) {
            sourceRenderer = videoRenderer;
        }
        if (sourceRenderer == null || sourceRenderer.getSampleSource() == null) {
            fail(new j("No renderer with a sample source"));
            return;
        }
        // Only this one playlist URL is opened, whatever the other renderers' sources hold, unlike
        // ExoPlayer, which prepares every renderer's source.
        c_2 chunkSource = sourceRenderer.getSampleSource().getChunkSource();
        String url = chunkSource.getPlaylistUrl();
        Context context = chunkSource.getDataSource().getContext();

        setState(STATE_PREPARING);
        mediaPlayer = new MediaPlayer();
        MediaPlayerEvents events = new MediaPlayerEvents();
        mediaPlayer.setOnPreparedListener(events);
        mediaPlayer.setOnSeekCompleteListener(events);
        mediaPlayer.setOnCompletionListener(events);
        mediaPlayer.setOnErrorListener(events);
        mediaPlayer.setOnInfoListener(events);
        mediaPlayer.setOnBufferingUpdateListener(events);
        mediaPlayer.setOnVideoSizeChangedListener(events);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            applyRendererSettings();
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new j("Unable to open " + url, e));
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        pendingPlayWhenReadyAcks++;
        if (prepared && !ended) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyStateChanged();
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingPlayWhenReadyAcks--;
                if (pendingPlayWhenReadyAcks == 0) {
                    for (Listener listener : listeners) {
                        listener.onPlayWhenReadyCommitted();
                    }
                    for (n listener : analyticsListeners) {
                        listener.c();
                    }
                }
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekPositionMs = positionMs;
        if (!prepared) {
            return;
        }
        seeking = true;
        ended = false;
        mediaPlayer.seekTo((int) positionMs);
        updateState();
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        eventHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getCurrentPosition() {
        return prepared && !seeking ? mediaPlayer.getCurrentPosition() : seekPositionMs;
    }

    @Override
    public long getDuration() {
        if (!prepared) {
            return UNKNOWN_TIME;
        }
        long duration = mediaPlayer.getDuration();
        return duration > 0 ? duration : UNKNOWN_TIME;
    }

    @Override
    public long getBufferedPosition() {
        // Worked from the MediaPlayer's buffering percentage, not from renderer buffered positions
        // as in ExoPlayer: a 60,000 ms stream at 25% gives max(current position, 15,000).
        long duration = getDuration();
        if (duration == UNKNOWN_TIME) {
            return UNKNOWN_TIME;
        }
        return Math.max(getCurrentPosition(), duration * bufferedPercent / 100);
    }

    @Override
    public int getBufferedPercentage() {
        long bufferedPosition = getBufferedPosition();
        long duration = getDuration();
        if (bufferedPosition == UNKNOWN_TIME || duration == UNKNOWN_TIME) {
            return 0;
        }
        return (int) Math.min(100, bufferedPosition * 100 / duration);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void a(n listener) {
        analyticsListeners.addIfAbsent(listener);
    }

    @Override
    public void b(n listener) {
        analyticsListeners.remove(listener);
    }

    @Override
    public long e() {
        return getCurrentPosition();
    }

    @Override
    public long f() {
        return getDuration();
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        // ExoPlayer hands the message to the renderer on its playback thread; here the main looper
        // does, and applyRendererSettings then passes any new surface or volume on to the
        // MediaPlayer.
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverMessage(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        // With no playback thread, a call from the main looper delivers the message inline rather
        // than waiting for another thread to handle it.
        if (Looper.myLooper() == eventHandler.getLooper()) {
            deliverMessage(target, messageType, message);
            return;
        }
        final CountDownLatch delivered = new CountDownLatch(1);
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverMessage(target, messageType, message);
                } finally {
                    delivered.countDown();
                }
            }
        });
        try {
            delivered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void deliverMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
            applyRendererSettings();
        } catch (j e) {
            fail(e);
        }
    }

    /**
     * Gives the MediaPlayer the video renderer's surface and the audio renderer's volume.
     */
    private void applyRendererSettings() {
        if (mediaPlayer == null) {
            return;
        }
        if (videoRenderer != null && videoRenderer.getSurface() != appliedSurface) {
            appliedSurface = videoRenderer.getSurface();
            mediaPlayer.setSurface(appliedSurface);
        }
        if (audioRenderer != null) {
            mediaPlayer.setVolume(audioRenderer.getVolume(), audioRenderer.getVolume());
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        appliedSurface = null;
        prepared = false;
        seeking = false;
        stalled = false;
        ended = false;
        bufferedPercent = 0;
    }

    /**
     * Stops playback after an error: the listeners get the error, then STATE_IDLE.
     */
    private void fail(final j error) {
        releaseMediaPlayer();
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
                for (n listener : analyticsListeners) {
                    listener.a(error);
                }
            }
        });
        setState(STATE_IDLE);
    }

    /**
     * The state of the prepared MediaPlayer: ended, buffering while it seeks or stalls, else ready.
     */
    private void updateState() {
        if (prepared) {
            setState(ended ? STATE_ENDED : seeking || stalled ? STATE_BUFFERING : STATE_READY);
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = playbackState;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
                }
                for (n listener : analyticsListeners) {
                    listener.a(reportedPlayWhenReady, reportedState);
                }
            }
        });
    }

    /**
     * The MediaPlayer's callbacks; those of a MediaPlayer that was already released are dropped.
     */
    private final class MediaPlayerEvents implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(MediaPlayer player) {
            if (player != mediaPlayer) {
                return;
            }
            prepared = true;
            // The stream is loaded (buffering), then ready once the start position is reached.
            setState(STATE_BUFFERING);
            if (seekPositionMs > 0) {
                seeking = true;
                mediaPlayer.seekTo((int) seekPositionMs);
            }
            if (playWhenReady) {
                mediaPlayer.start();
            }
            updateState();
        }

        @Override
        public void onSeekComplete(MediaPlayer player) {
            if (player != mediaPlayer) {
                return;
            }
            seeking = false;
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            updateState();
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            if (player != mediaPlayer) {
                return;
            }
            ended = true;
            updateState();
        }

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            if (player == mediaPlayer) {
                fail(new j("MediaPlayer error (what=" + what + ", extra=" + extra + ")"));
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer player, int what, int extra) {
            if (player == mediaPlayer && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START
                    || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                stalled = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                updateState();
            }
            return false;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            if (player == mediaPlayer) {
                bufferedPercent = percent;
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            if (player == mediaPlayer && videoRenderer != null) {
                videoRenderer.notifyVideoSizeChanged(width, height);
            }
        }
    }
}
