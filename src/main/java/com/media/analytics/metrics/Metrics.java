/*
 * Reports playback measures: duration and playhead come from the analytics field, which must be
 * set first; the rest are constants.
 */
package com.media.analytics.metrics;

import com.media.analytics.plugin.Analytics;

public class Metrics {
  protected Analytics analytics;

  public Double getDuration() {
    return analytics.getDuration();
  }

  public Double getBufferedDuration() {
    return 0d;
  }

  public Double getLatency() {
    return -1d;
  }

  public Double getPlayhead() {
    return analytics.getPosition();
  }

  public Double getAdPlayhead() {
    return null;
  }

  public Double getAdBitrate() {
    return null;
  }

}
