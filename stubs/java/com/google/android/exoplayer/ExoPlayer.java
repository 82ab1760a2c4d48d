// Stand-in for ExoPlayer 1.x's ExoPlayer interface, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * A player of the renderers built for one stream. Factory.newInstance gives one that plays the playlist URL of its
 * renderers' sample source through one android.media.MediaPlayer and reports to its listeners on the main thread.
 */
public interface ExoPlayer extends k {

    /** Not prepared, stopped or failed. */
    int STATE_IDLE = 1;
    /** Loading the stream. */
    int STATE_PREPARING = 2;
    /** Prepared, waiting for media. */
    int STATE_BUFFERING = 3;
    /** Able to play at once. */
    int STATE_READY = 4;
    /** Played to the end. */
    int STATE_ENDED = 5;

    /** A time (duration, position) that is not known. */
    long UNKNOWN_TIME = -1;

    /**
     * Creates players.
     */
    final class Factory {

        private Factory() {
        }

        /**
         * @param rendererCount the number of renderers that prepare will get
         */
        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl(rendererCount);
        }

        /**
         * The buffer durations are left to the MediaPlayer.
         */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayerImpl(rendererCount);
        }
    }

    /**
     * Receives the player's events on the main thread.
     */
    interface Listener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(j error);
    }

    /**
     * A target of sendMessage: the renderers.
     */
    interface ExoPlayerComponent {

        void handleMessage(int messageType, Object message) throws j;
    }

    /**
     * Starts loading the stream of the renderers: the playlist URL of the first renderer with a sample source (the
     * video renderer first). Null entries are allowed.
     */
    void prepare(aq... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    /** Seeks to a position in milliseconds; before the stream is loaded, playback starts there. */
    void seekTo(long positionMs);

    /** Stops playback and goes back to STATE_IDLE; prepare may be called again. */
    void stop();

    /** Frees the MediaPlayer; the player can't be used afterwards. */
    void release();

    int getPlaybackState();

    long getCurrentPosition();

    /** The duration in milliseconds, or UNKNOWN_TIME (also for a live stream). */
    long getDuration();

    /** The buffered position in milliseconds, or UNKNOWN_TIME. */
    long getBufferedPosition();

    /** The buffered share of the duration, 0 to 100. */
    int getBufferedPercentage();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Hands a message to a renderer on the main thread, e.g. a surface or a volume. */
    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    /** As sendMessage, returning once the renderer has handled the message. */
    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);
}
