/*
 * Holds the default option values as one map, with nested maps under network, device, media, ads,
 * properties and extraParams. merge overlays a caller's map onto these values in place, descending
 * into nested maps that exist on both sides. getNested reads a value exactly one level down and
 * returns null when either level is missing.
 */
package com.talmetec.sdk.core.options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerOptions extends HashMap<String, Object> {

  public PlayerOptions() {
    put("enableAnalytics", true);
    put("disabledRequests", new ArrayList<>());
    put("parseHLS", false);
    put("parseCDNNodeHost", false);
    put("hashTitle", true);
    put("httpSecure", false);
    put("enableNiceBuffer", true);
    put("enableNiceSeek", true);

    put("accountCode", "YOUR_ACCOUNT_CODE");
    put("service", "service.example");
    put("username", "");
    put("transactionCode", "");
    put("isBalanced", "0");
    put("isResumed", "0");

    put("haltOnError", true);

    // The nested map is stored before it is filled, which works because the outer map holds the
    // same reference. Reassigning the local variable afterwards does not touch maps already
    // stored.
    Map<String, Object> nestedMap = new HashMap<>(2);
    put("network", nestedMap);
    nestedMap.put("ip", null);
    nestedMap.put("isp", null);

    nestedMap = new HashMap<>(1);
    put("device", nestedMap);
    nestedMap.put("id", null);

    nestedMap = new HashMap<>(5);
    put("media", nestedMap);
    nestedMap.put("isLive", null);
    nestedMap.put("resource", null);
    nestedMap.put("title", null);
    nestedMap.put("duration", null);
    nestedMap.put("cdn", null);

    nestedMap = new HashMap<>(6);
    put("ads", nestedMap);
    nestedMap.put("adsExpected", false);
    nestedMap.put("resource", null);
    nestedMap.put("campaign", null);
    nestedMap.put("title", null);
    nestedMap.put("position", null);
    nestedMap.put("duration", null);

    nestedMap = new HashMap<>();
    put("properties", nestedMap);

    nestedMap = new HashMap<>(10);
    put("extraParams", nestedMap);
    // The bound 11 is exclusive, so this adds param1 through param10, each null.
    for (int i = 1; i < 11; i++) {
      nestedMap.put("param" + i, null);
    }
  }

  // Copies mapB into mapA; nested maps present on both sides are merged recursively
  private void mergeInto(Map<String, Object> mapB, Map<String, Object> mapA){
    // Non-map values, null included, always overwrite. A map replaces a missing, null or non-map
    // value and is stored by reference. An existing nested map is updated in place, so keys it has
    // that mapB lacks survive.
    for(Map.Entry<String, Object> entry : mapB.entrySet()){
      Object rightValue = entry.getValue();
      Object leftValue = null;
      String key = entry.getKey();

      if(rightValue instanceof Map<?,?>){
        if(mapA.containsKey(key) && mapA.get(key) != null) {
          leftValue = mapA.get(key);

          if (leftValue instanceof Map<?, ?>) {
            mergeInto((Map<String, Object>) rightValue, (Map<String, Object>) leftValue);
          }
          else{
            mapA.put(key, rightValue);
          }
        }
        else{
          mapA.put(key, rightValue);
        }
      }
      else{
        mapA.put(key, rightValue);
      }
    }
  }

  public Object getNested(String key1, String key2) {
    if (containsKey(key1)) {
      Object val1 = get(key1);
      // Only HashMap values are read. A nested map of another Map type, which merge can store,
      // yields null.
      if (val1 instanceof HashMap) {
        return ((HashMap) val1).get(key2);
      }
    }
    return null;
  }

  public void merge(Map<String, Object> map){
    // Mutates this instance; nothing is copied or returned.
    mergeInto(map, this);
  }
}
