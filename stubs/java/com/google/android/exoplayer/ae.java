// Stand-in for ExoPlayer 1.x's MediaCodecVideoTrackRenderer, written for this project: a player over
// android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.e.y;

/**
 * The video renderer. It keeps the surface that the player's MediaPlayer draws on, and passes the video size that the
 * MediaPlayer reports to its event listener when that implements EventListener.
 */
public class ae extends am {

    /** Message with the Surface to draw on, or null to clear it. */
    public static final int MSG_SET_SURFACE = 1;

    /**
     * Callbacks of the video renderer.
     */
    public interface EventListener {

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final Context context;
    private final Handler eventHandler;
    private final Object eventListener;
    private Surface surface;

    public ae(Context context, y sampleSource, u mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
            Handler eventHandler, Object eventListener, int maxDroppedFrameCountToNotify) {
        super(sampleSource);
        this.context = context;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws j {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }

    Surface getSurface() {
        return surface;
    }

    /**
     * Called by the player when the MediaPlayer reports the size of the video.
     */
    void notifyVideoSizeChanged(final int width, final int height) {
        if (eventHandler == null || !(eventListener instanceof EventListener)) {
            return;
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                ((EventListener) eventListener).onVideoSizeChanged(width, height, 0, 1.0F);
            }
        });
    }
}
