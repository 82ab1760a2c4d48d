package com.talmetec.sdk.core.util;

/**
 * Called by an IntervalTimer on each tick.
 */
public interface TimeListener {
  /**
   * @param elapsed milliseconds since the previous tick, or since the timer started for the first
   *                one
   */
  void onTime(long elapsed);
}
