/*
 * A timer callback that calls the tracker's sendStop on each tick and does not use the elapsed
 * value.
 */
package com.talmetec.sdk.core.session;

import com.talmetec.sdk.core.util.TimeListener;

class SessionTracker$4 implements TimeListener {
  final SessionTracker tracker;

  SessionTracker$4(SessionTracker sessionTracker) {
    tracker = sessionTracker;
  }

  @Override
  public void onTime(long elapsed) {
    tracker.sendStop();
  }
}
