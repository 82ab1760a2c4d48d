/*
 * Specialises the analytics plugin for a player cast to k and registers itself as that player's n
 * listener. Its state callback maps numeric states to lifecycle calls, then reports play or pause
 * from the playWhenReady flag. Duration and position are read from the player and divided by 1000.
 * The cached fields start null and change only through setCachedPosition or a reset on attach.
 */
package com.media.analytics.plugin;

import com.media.analytics.core.log.Logger;
import com.talmetec.sdk.core.session.SessionTracker;
import com.google.android.exoplayer.j;
import com.google.android.exoplayer.k;
import com.google.android.exoplayer.n;

import java.util.Map;

public class ExoPlayerMetrics extends Analytics implements n {
  private Double cachedDuration;
  private Double cachedPosition;

  public ExoPlayerMetrics(Map<String, Object> config) {
    super(config);
    // super.getCachedDuration() is the base method returning null, so both cached fields start
    // null.
    cachedDuration = super.getCachedDuration();
    cachedPosition = super.getCachedPosition();
  }

  /**
   * Throws ClassCastException if the attached object is not a k; returns null when nothing is
   * attached.
   */
  private k getPlayer() {
    return (k) player;
  }

  @Override
  protected void init() {
    super.init();
    this.name = "ExoPlayer";
    this.version = "5.3.0-ExoPlayer";
    // Runs from the base constructor before this constructor's body; sets a static interval on
    // SessionTracker.
    SessionTracker.setInterval(200L);
  }

  /**
   * Logs the error only; it is not sent through reportError.
   */
  @Override
  public void a(j error) {
    Logger.debug("onPlayerError: " + error);
    Logger.notice("Error detected but not reported. See the ExoPlayer Plugin documentation for more info.");
  }

  public void setCachedPosition(Double cachedPosition) {
    this.cachedPosition = cachedPosition;
  }

  @Override
  public void attachPlayer(Object player) {
    super.attachPlayer(player);
    cachedDuration = super.getCachedDuration();
    // Registers this object with the player after the tracker exists, so callbacks can reach it.
    getPlayer().a(this);
    enableBufferMonitoring();
  }

  @Override
  public void a(boolean playWhenReady, int state) {
    String stateString;
    switch (state) {
      case 1:
        stateString = "onPlayerStateChanged: STATE_IDLE";
        break;
      // Case order is not numeric; the default case only logs.
      case 3:
        stateString = "onPlayerStateChanged: STATE_BUFFERING";
        onBuffering();
        break;
      // State 4 starts, joins and then settles state in that order, so checkState can end any
      // buffering or seek.
      case 4:
        stateString = "onPlayerStateChanged: STATE_READY";
        onPreparing();
        onReady();
        checkState();
        break;
      case 5:
        stateString = "onPlayerStateChanged: STATE_ENDED";
        onEnded();
        break;
      case 2:
        stateString = "onPlayerStateChanged: STATE_PREPARING";
        onPreparing();
        break;
      default:
        stateString = "onPlayerStateChanged: unknown state - " + Integer.toString(state);
    }
    // Runs for every state, including 1 and 5, after the state-specific calls.
    if (playWhenReady) {
      onPlaying();
    } else {
      onPaused();
    }
    Logger.debug(stateString + ", playWhenReady " + playWhenReady);
  }

  @Override
  public void release() {
    k player = getPlayer();
    if (player != null) {
      // Unregisters before super.release clears the player field, which getPlayer needs.
      player.b(this);
    }
    super.release();
  }

  @Override
  public void c() {
    Logger.debug("onPlayWhenReadyCommitted");
  }

  @Override
  public Double getDuration() {
    return getPlayer().f() / 1000d;

  }

  /**
   * A value of -1 returns the base result, null; otherwise 2500 becomes 2.5.
   */
  @Override
  public Double getPosition() {
    double position = getPlayer().e();
    return position == -1 ? super.getPosition() : position / 1000d;
  }

  @Override
  public String getPlayerVersion() {
    return "ExoPlayer1.5.8";
  }

  /**
   * Returns the cached value, not the player's, so it stays null until reset or set.
   */
  @Override
  public Double getCachedDuration() {
    return cachedDuration;
  }

  @Override
  public Double getCachedPosition() {
    return cachedPosition;
  }

}
