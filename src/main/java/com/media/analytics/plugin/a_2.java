package com.media.analytics.plugin;

import com.google.android.exoplayer.k;

import java.util.Map;

/**
 * The ExoPlayer plugin under the short member names that its caller uses: a(k) attaches the
 * player, b() ends the view, a(double) caches the position, a(String, String, String) reports an
 * error, a(Map) merges session options, o() and p() pause and resume the monitoring.
 */
public class a_2 extends ExoPlayerMetrics {

  public a_2(Map<String, Object> options) {
    super(options);
  }

  public void a(k player) {
    attachPlayer(player);
  }

  public void b() {
    release();
  }

  public void a(double position) {
    setCachedPosition(position);
  }

  public void a(String message, String errorCode, String metadata) {
    reportError(message, errorCode, metadata);
  }

  public void a(Map<String, Object> sessionData) {
    updateSession(sessionData);
  }

  public void o() {
    pauseMonitoring();
  }

  public void p() {
    resumeMonitoring();
  }
}
