/*
 * Listens for response data and overwrites its resource and node entries in place with values from
 * the tracker's nodeInfo.
 */
package com.talmetec.sdk.core.session;

import com.media.analytics.core.network.ResponseListener;

import java.util.Map;

class SessionTracker$1 implements ResponseListener {
  final SessionTracker tracker;

  SessionTracker$1(SessionTracker sessionTracker) {

    this.tracker = sessionTracker;
  }

  // Replaces resource and node details with the ones parsed by the tracker
  @Override
  public void onData(Map<String, Object> data) {


    String trackerResc = this.tracker.nodeInfo.getResource();
    // Entries are only replaced when data already holds a non-null value, so absent keys are never
    // added. The resource also needs a non-empty tracker value.
    if(data.get("resource") != null && trackerResc != null && !trackerResc.isEmpty())
      data.put("resource", trackerResc);

    if(data.get("nodeHost") != null && this.tracker.nodeInfo.getNodeHost() != null){
      data.put("nodeHost", this.tracker.nodeInfo.getNodeHost());
      // nodeType is copied along with nodeHost even if it is null.
      data.put("nodeType", this.tracker.nodeInfo.getNodeType());
    }
  }
}
