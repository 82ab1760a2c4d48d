/*
 * Base plugin that links a player object to a session tracker and turns player lifecycle events
 * into tracker calls. init builds the session options from the protected constructor, so
 * subclasses override init to change name and version. The tracker exists only after attachPlayer;
 * lifecycle methods called before that hit a null tracker, and their catch blocks log the
 * exception. release ends the session and detaches the player.
 */
package com.media.analytics.plugin;

import com.media.analytics.metrics.Metrics;
import com.talmetec.sdk.core.options.PlayerOptions;
import com.talmetec.sdk.core.session.EventDataBuilder;
import com.talmetec.sdk.core.session.SessionTracker;
import com.media.analytics.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
  /**
   * Null until attachPlayer, then recreated on each attach.
   */
  protected SessionTracker tracker;
  protected Object player;
  protected Metrics metrics;
  protected EventDataBuilder session;
  protected String version;
  protected String name;

  /**
   * Calls init from the constructor, so subclass overrides run before the subclass's own
   * constructor body.
   */
  protected Analytics() {
    this.tracker = null;
    this.player = null;
    this.metrics = null;

    this.init();
  }

  /**
   * An overriding init must call super.init(), or session is null here and this line throws.
   */
  public Analytics(Map<String, Object> optionsObject) {
    this();
    this.session.mergeOptions(optionsObject);
  }

  public final String getName() {
    return this.name;
  }

  protected void init() {
    this.session = new EventDataBuilder(this);
    this.version = "5.3.0-GENERIC";
    this.name = "GENERIC";
  }

  public void attachPlayer(Object p) {
    // Ends the previous session through release before the new tracker is created.
    if (this.player != null) {
      this.release();
    }

    this.player = p;
    // A new tracker shares the same session builder, so merged options carry over across attaches.
    this.tracker = new SessionTracker(this.session);
  }

  /**
   * A null message becomes "Unknown error"; the message fills both errorCode and msg.
   */
  public void reportError(String message) {
    try {
      if (message == null) {
        message = "Unknown error";
      }

      Map<String, Object> metadata = new HashMap(2);
      metadata.put("errorCode", message);
      metadata.put("msg", message);
      tracker.sendError(metadata);
    } catch (Exception ex) {
      Logger.error(ex);
    }
  }

  /**
   * With one argument null, the other is sent as both code and message through the single-argument
   * form.
   */
  public void reportError(String message, String errorCode) {
    try {
      if (message == null) {
        reportError(errorCode);
      } else if (errorCode == null) {
        reportError(message);
      } else {
        Map<String, Object> metadata = new HashMap(2);
        metadata.put("errorCode", errorCode);
        metadata.put("msg", message);
        tracker.sendError(metadata);
      }
    } catch (Exception ex) {
      Logger.error(ex);
    }
  }

  /**
   * Falls back to the narrower overloads in turn, so only a call with all three non-null adds
   * errorMetadata.
   */
  public void reportError(String message, String errorCode, String metadata) {
    try {
      if (message == null) {
        reportError(errorCode);
      } else if (errorCode == null) {
        reportError(message);
      } else if (metadata == null) {
        reportError(message, errorCode);
      } else {
        Map<String, Object> data = new HashMap(2);
        data.put("errorCode", errorCode);
        data.put("msg", message);
        data.put("errorMetadata", metadata);
        tracker.sendError(data);
      }
    } catch (Exception ex) {
      Logger.error(ex);
    }
  }

  public void updateSession(Map<String, Object> sessionData) {
    this.session.mergeOptions(sessionData);
  }

  /**
   * onEnded runs before player is cleared; the tracker reference is kept.
   */
  public void release() {
    this.onEnded();
    this.player = null;
  }

  public Double getDuration() { return null; }

  public Double getPosition() { return null; }

  public String getPlayerVersion() {
    return "Generic";
  }

  public Double getCachedDuration() { return null; }

  public Double getCachedPosition() { return null; }

  public String getRenditionName() { return null; }

  public Double getCurrentBitrate() { return null; }

  public Double getCurrentThroughput() { return null; }

  /**
   * Throws if "enableNiceBuffer" is absent or not a Boolean; no catch here.
   */
  public void enableBufferMonitoring() {
    if ((Boolean) getSettings().get("enableNiceBuffer")) {
      tracker.bufferMonitoring = true;
    }

  }

  public void onPreparing() {
    try {
      tracker.start();
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  public void onReady() {
    try {
      tracker.join();
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  public void onPaused() {
    try {
      tracker.pause();
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  public void onPlaying() {
    try {
      tracker.resume();
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  public void onEnded() {
    try {
      tracker.stop();
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  /**
   * Unlike the lifecycle handlers, this checks for a null tracker instead of catching.
   */
  public void pauseMonitoring() {
    Logger.debug("pauseMonitoring");
    if (tracker != null) {
      tracker.pauseMonitoring();
    }

  }

  public void resumeMonitoring() {
    Logger.debug("resumeMonitoring");
    if (tracker != null) {
      tracker.resumeMonitoring();
    }

  }

  /**
   * Skips startBuffering when the tracker already reports buffering, so repeated calls do not
   * restart it.
   */
  public void onBuffering() {
    try {
      if (!tracker.buffering) {
        tracker.startBuffering();
      }
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  /**
   * Performs at most one step: join if started but not joined, else end buffering, else end
   * seeking.
   */
  public void checkState() {
    try {
      if (tracker.started) {
        if (!tracker.joined) {
          tracker.join();
        } else if (tracker.buffering) {
          tracker.endBuffering();
        } else if (tracker.seeking) {
          tracker.endSeek();
        }
      }
    } catch (Exception ex) {
      Logger.error(ex);
    }

  }

  public PlayerOptions getSettings() {
    return this.session.getOptions();
  }

  public Metrics getMetrics() {
    return this.metrics;
  }

  public SessionTracker getTracker() {
    return this.tracker;
  }

  public String getResource() {
    return "unknown";
  }

  public Boolean isLive() {
    return false;
  }

  public String getTitle() {
    return null;
  }

  public String getSubtitle() {
    return null;
  }

  public final String getVersion() {
    return this.version;
  }
}
