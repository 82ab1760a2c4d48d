package com.talmetec.sdk.core.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.media.analytics.plugin.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The view states that the player adapter drives through its tracker, and the playhead monitor
 * that finds stalls and seeks the player does not report. Sending is switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    private double position;
    private Analytics analytics;
    private SessionTracker tracker;

    @Before
    public void attach() {
        SessionTracker.setInterval(200L);
        Map<String, Object> options = new HashMap<>();
        options.put("enableAnalytics", false);
        analytics = new Analytics(options) {
            @Override
            public Double getPosition() {
                return position;
            }
        };
        analytics.attachPlayer(new Object());
        analytics.enableBufferMonitoring();
        tracker = analytics.getTracker();
    }

    @Test
    public void playerStatesOpenJoinAndCloseTheView() {
        // Buffering before the join belongs to the join time.
        analytics.onPreparing();
        analytics.onBuffering();
        assertFalse(tracker.buffering);
        analytics.checkState();
        assertTrue(tracker.joined);

        analytics.onBuffering();
        assertTrue(tracker.buffering);
        analytics.checkState();
        assertFalse(tracker.buffering);

        analytics.onPaused();
        assertTrue(tracker.paused);
        analytics.onPlaying();
        assertFalse(tracker.paused);

        analytics.onEnded();
        assertFalse(tracker.started);
        assertFalse(tracker.joined);
    }

    @Test
    public void monitorFindsStallsAndJumps() {
        analytics.onPreparing();
        analytics.onReady();

        play(0.2);
        assertFalse(tracker.buffering);
        play(0.0);
        assertTrue(tracker.buffering);
        play(0.2);
        assertFalse(tracker.buffering);

        // A jump during buffering turns the buffering into a seek, which ends once play goes on.
        play(0.0);
        play(30.0);
        assertTrue(tracker.seeking);
        assertFalse(tracker.buffering);
        play(0.2);
        assertFalse(tracker.seeking);

        // While paused the monitor leaves the view alone.
        analytics.onPaused();
        play(0.0);
        assertFalse(tracker.buffering);
    }

    // Moves the playhead by the given seconds over one monitor interval
    private void play(double seconds) {
        position += seconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
