/*
 * Extends VideoView with a PlaybackState and a list of VideoPlayerListener objects that hear about
 * start, resume, pause, completion and error. Every constructor runs initialize, which installs
 * the completion and error handlers through the superclass. The public setters for those handlers
 * throw, so the handlers cannot be replaced. start() chooses onStart or onResume from the state it
 * leaves. pause() and the two handlers update the state and notify listeners, while stopPlayback
 * only resets the state.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer extends VideoView {

    PlaybackState playbackState;
    /**
     * Duplicates are not filtered, so a listener added twice hears every event twice. Adding one
     * from inside a callback makes the for-each loops throw ConcurrentModificationException.
     */
    final List<VideoPlayerListener> listeners = new ArrayList<>(1);
    private MediaController mediaController;


    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public VideoPlayer(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        playbackState = PlaybackState.STOPPED;
        mediaController = new MediaController(getContext());
        mediaController.setAnchorView(this);
        // super is required here because this class's own setOnCompletionListener throws.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                detachMediaController();
                // reset() returns the MediaPlayer to its idle state, and the surface holder is set
                // again after it.
                mp.reset();
                mp.setDisplay(getHolder());
                playbackState = PlaybackState.STOPPED;
                for (VideoPlayerListener listener : listeners) {
                    listener.onCompletion();
                }
            }
        });

        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playbackState = PlaybackState.STOPPED;
                for (VideoPlayerListener listener : listeners) {
                    listener.onError();
                }
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion handler.
                return true;
            }
        });
    }

    public void prepare(){

    }



    public void addListener(VideoPlayerListener listener) {
        listeners.add(listener);
    }

    public void detachMediaController() {
        setMediaController(null);
    }

    /**
     * onPause fires on every call, even when already paused, and the PAUSED state makes the next
     * start() report onResume.
     */
    @Override public void pause() {
        super.pause();
        playbackState = PlaybackState.PAUSED;
        for (VideoPlayerListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * STOPPED to PLAYING fires onStart and PAUSED to PLAYING fires onResume; a start while already
     * PLAYING fires nothing.
     */
    @Override public void start() {
        super.start();
        PlaybackState oldState = playbackState;
        playbackState = PlaybackState.PLAYING;
        switch (oldState) {
            case STOPPED:
                for (VideoPlayerListener listener : listeners) {
                    listener.onStart();
                }
                break;
            case PAUSED:
                for (VideoPlayerListener listener : listeners) {
                    listener.onResume();
                }
                break;
            default:
                break;
        }
    }

    /**
     * No listener is told, and the STOPPED state makes the next start() fire onStart.
     */
    @Override public void stopPlayback() {
        super.stopPlayback();
        playbackState = PlaybackState.STOPPED;
    }
}
