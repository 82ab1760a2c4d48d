/*
 * A timer callback that calls the tracker's sendHeartbeat on each tick and ignores the elapsed
 * time.
 */
package com.talmetec.sdk.core.session;

import com.talmetec.sdk.core.util.TimeListener;

class SessionTracker$3 implements TimeListener {
  final SessionTracker tracker;

  SessionTracker$3(SessionTracker sessionTracker) {
    tracker = sessionTracker;
  }

  @Override
  public void onTime(long elapsed) {
    tracker.sendHeartbeat();
  }
}
