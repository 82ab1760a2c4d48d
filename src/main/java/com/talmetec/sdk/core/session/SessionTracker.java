package com.talmetec.sdk.core.session;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.media.analytics.core.network.NqsClient;
import com.talmetec.sdk.core.options.PlayerOptions;
import com.talmetec.sdk.core.resource.parser.HlsResourceParser;
import com.talmetec.sdk.core.resource.parser.ResourceInfo;
import com.talmetec.sdk.core.util.IntervalTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks one view at a time: start, join, pauses, buffering, seeks, errors and stop, each sent to
 * the collector through an NqsClient. Requests wait in the client's queue until the collector's
 * FastData answer is in and, with parseHLS, until the played resource is parsed.
 *
 * Three timers run on the main looper: the pinger (SessionTracker$2) sends a ping every
 * PING_PERIOD_MS while a view is open; the monitor (SessionTracker$3) compares the playhead with
 * the interval every interval, to find stalls and jumps that the player does not report; the stop
 * timer (SessionTracker$4) closes a view whose monitoring stays paused for
 * MONITORING_PAUSE_LIMIT_MS. Meant to be called on the main thread.
 */
public class SessionTracker {
  private static final String RESOURCE_PRELOADER = "ResourceParser";
  private static final long PING_PERIOD_MS = 5000L;
  private static final long MONITORING_PAUSE_LIMIT_MS = 60000L;
  /** A playhead that moves this many seconds more or less than the interval has jumped. */
  private static final double SEEK_THRESHOLD_SECONDS = 2.0;

  /** Milliseconds between two playhead checks, for the trackers made after it is set. */
  private static long interval = 800L;

  public boolean started;
  public boolean joined;
  public boolean paused;
  public boolean buffering;
  public boolean seeking;
  /** Lets the monitor start buffering when the playhead stalls. */
  public boolean bufferMonitoring;
  ResourceInfo nodeInfo = new ResourceInfo(null, null, null);

  private final EventDataBuilder builder;
  private final NqsClient client;
  private final IntervalTimer pinger;
  private final IntervalTimer monitor;
  private final IntervalTimer stopTimer;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final long monitorInterval;
  private final Runnable parseTimeout = () -> onResourceParsed(null);
  private boolean fastDataRequested;
  private long startTime;
  private long bufferStartTime;
  private long seekStartTime;
  private long lastPingTime;
  private double lastPlayhead;

  public SessionTracker(EventDataBuilder builder) {
    this.builder = builder;
    PlayerOptions options = builder.getOptions();
    client = new NqsClient((String) options.get("service"), Boolean.TRUE.equals(options.get("httpSecure")));
    client.setListener(new SessionTracker$1(this));
    monitorInterval = interval;
    pinger = new IntervalTimer(new SessionTracker$2(this), PING_PERIOD_MS, true);
    monitor = new IntervalTimer(new SessionTracker$3(this), monitorInterval, true);
    stopTimer = new IntervalTimer(new SessionTracker$4(this), MONITORING_PAUSE_LIMIT_MS, false);
  }

  public static void setInterval(long interval) {
    SessionTracker.interval = interval;
  }

  public ResourceInfo getResourceInfo() {
    return nodeInfo;
  }

  /**
   * Opens a view under a new key and sends /start with the media params. Does nothing while a
   * view is open.
   */
  public void start() {
    if (started) {
      return;
    }
    started = true;
    joined = false;
    paused = false;
    buffering = false;
    seeking = false;
    startTime = now();
    lastPingTime = startTime;
    requestFastData();
    client.nextKey(builder.isLive());
    parseResource();
    send("/start", builder.addMediaParams(null));
    pinger.start();
    if (bufferMonitoring || isNiceSeek()) {
      monitor.start();
    }
  }

  /**
   * The first frame is shown: sends /joinTime with the time since start in ms.
   */
  public void join() {
    if (!started || joined) {
      return;
    }
    joined = true;
    Map<String, Object> params = new HashMap<>();
    params.put("time", now() - startTime);
    send("/joinTime", builder.addTimeParams(params));
    lastPlayhead = builder.getPlayhead();
  }

  public void pause() {
    if (!joined || paused) {
      return;
    }
    paused = true;
    send("/pause", null);
  }

  public void resume() {
    if (!paused) {
      return;
    }
    paused = false;
    send("/resume", null);
  }

  /**
   * Buffering before the join belongs to the join time, and buffering during a seek to the seek,
   * so neither opens a buffering period.
   */
  public void startBuffering() {
    if (!joined || buffering || seeking) {
      return;
    }
    buffering = true;
    bufferStartTime = now();
  }

  public void endBuffering() {
    if (!buffering) {
      return;
    }
    buffering = false;
    Map<String, Object> params = new HashMap<>();
    params.put("duration", now() - bufferStartTime);
    send("/bufferUnderrun", builder.addTime(params));
  }

  public void endSeek() {
    if (!seeking) {
      return;
    }
    seeking = false;
    Map<String, Object> params = new HashMap<>();
    params.put("duration", now() - seekStartTime);
    send("/seek", builder.addTime(params));
  }

  /**
   * Sends /error with all media params. An error before any start gets a key of its own.
   */
  public void sendError(Map<String, Object> params) {
    requestFastData();
    if (!started) {
      client.nextKey(builder.isLive());
    }
    send("/error", builder.addErrorParams(params));
  }

  /**
   * The ping: params hold diffTime, the ms since the previous ping; the quality params are added.
   */
  public void addEvent(Map<String, Object> params) {
    if (!started) {
      return;
    }
    lastPingTime = now();
    send("/ping", builder.addQualityParams(params));
  }

  /**
   * One playhead check. While the view plays, a playhead that jumped is a seek (a buffering
   * period open at that moment becomes the seek's start); one that moved less than half the
   * interval has stalled and starts buffering when bufferMonitoring is on; one that moves as
   * expected ends an open seek, else an open buffering period.
   */
  public void sendHeartbeat() {
    double playhead = builder.getPlayhead();
    double progress = playhead - lastPlayhead;
    lastPlayhead = playhead;
    if (!joined || paused) {
      return;
    }
    double expected = monitorInterval / 1000d;
    if (isNiceSeek() && Math.abs(progress - expected) > SEEK_THRESHOLD_SECONDS) {
      if (!seeking) {
        seekStartTime = buffering ? bufferStartTime : now() - monitorInterval;
        buffering = false;
        seeking = true;
      }
    } else if (progress < expected / 2) {
      if (bufferMonitoring) {
        startBuffering();
      }
    } else if (seeking) {
      endSeek();
    } else if (buffering) {
      endBuffering();
    }
  }

  /**
   * The player ended: closes the view.
   */
  public void stop() {
    sendStop();
  }

  /**
   * Sends /stop with the ms since the last ping and closes the view; open buffering or seek
   * periods are dropped.
   */
  public void sendStop() {
    if (!started) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("diffTime", now() - lastPingTime);
    send("/stop", params);
    pinger.stop();
    monitor.stop();
    stopTimer.stop();
    started = false;
    joined = false;
    paused = false;
    buffering = false;
    seeking = false;
  }

  /**
   * Stops the playhead checks; the view is stopped if they are not resumed in time.
   */
  public void pauseMonitoring() {
    monitor.stop();
    if (started) {
      stopTimer.start();
    }
  }

  public void resumeMonitoring() {
    stopTimer.stop();
    if (started && (bufferMonitoring || isNiceSeek())) {
      lastPlayhead = builder.getPlayhead();
      monitor.start();
    }
  }

  private boolean isNiceSeek() {
    return Boolean.TRUE.equals(builder.getOptions().get("enableNiceSeek"));
  }

  // Asks the collector once for FastData: its host and code, which release the queued requests
  private void requestFastData() {
    if (fastDataRequested || !isEnabled()) {
      return;
    }
    fastDataRequested = true;
    client.sendData(builder.getBaseParams());
  }

  /**
   * With parseHLS and an m3u8 resource, holds the queue until the playlist is parsed or the
   * client's preload limit (in seconds) is over; the flush then puts the parsed resource into the
   * queued requests through SessionTracker$1.
   */
  private void parseResource() {
    final String resource = builder.getResource();
    if (!Boolean.TRUE.equals(builder.getOptions().get("parseHLS")) || resource == null
        || !resource.contains(".m3u8") || !isEnabled()) {
      return;
    }
    client.addPreloader(RESOURCE_PRELOADER);
    handler.postDelayed(parseTimeout, client.getPreloadLimit() * 1000L);
    new Thread(() -> {
      String parsed = HlsResourceParser.parse(resource);
      handler.post(() -> onResourceParsed(parsed));
    }, RESOURCE_PRELOADER).start();
  }

  private void onResourceParsed(String parsed) {
    // Only the first of the answer and the time limit counts.
    if (!client.hasPreloader(RESOURCE_PRELOADER)) {
      return;
    }
    handler.removeCallbacks(parseTimeout);
    if (parsed != null) {
      nodeInfo = new ResourceInfo(parsed, nodeInfo.getNodeHost(), nodeInfo.getNodeType());
    }
    client.removePreloader(RESOURCE_PRELOADER);
  }

  private boolean isEnabled() {
    return !Boolean.FALSE.equals(builder.getOptions().get("enableAnalytics"));
  }

  private void send(String path, Map<String, Object> params) {
    if (isEnabled()) {
      client.sendRequest(path, params, null);
    }
  }

  private static long now() {
    return SystemClock.elapsedRealtime();
  }
}
