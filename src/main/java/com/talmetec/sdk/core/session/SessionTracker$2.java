/*
 * A timer callback that passes each elapsed interval to the tracker's addEvent as a one-entry map
 * under diffTime.
 */
package com.talmetec.sdk.core.session;

import com.talmetec.sdk.core.util.TimeListener;

import java.util.HashMap;
import java.util.Map;

class SessionTracker$2 implements TimeListener {
  final SessionTracker tracker;

  SessionTracker$2(SessionTracker sessionTracker) {
    tracker = sessionTracker;
  }

  @Override
  public void onTime(long elapsed) {
    Map<String, Object> params = new HashMap<>(1);
    // elapsed is stored boxed as a Long.
    params.put("diffTime", elapsed);

    tracker.addEvent(params);
  }
}
