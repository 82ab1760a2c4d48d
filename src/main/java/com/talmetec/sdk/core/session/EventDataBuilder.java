/*
 * Fills analytics event parameter maps with keys the caller has not set, taking values from the
 * PlayerOptions first and the player adapter second. Each add method accepts a possibly null map,
 * updates it in place and returns it. On any exception it logs and returns a fresh empty map
 * instead, so the caller's entries are dropped from the result. The single-value getters fall back
 * to fixed defaults such as 0.0 or -1.0 when the source gives null or throws. mergeOptions must
 * run before building for caller-supplied options to apply.
 */
package com.talmetec.sdk.core.session;

import com.media.analytics.plugin.Analytics;
import com.talmetec.sdk.core.options.PlayerOptions;
import com.talmetec.sdk.core.resource.parser.ResourceInfo;
import com.talmetec.sdk.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class EventDataBuilder {
  private long lastEventTime = 0;
  private long lastDiffTime = 0;

  private Analytics player;
  private PlayerOptions options;

  public EventDataBuilder(Analytics player) {
    this.player = player;
    // Each builder starts from its own PlayerOptions defaults.
    options = new PlayerOptions();
  }

  public Map<String, Object> getBaseParams() {
    return addBaseParams(null);
  }

  public Map<String, Object> addBaseParams(Map<String, Object> params) {
    try {
      // A key counts as set if present even with a null value, because containsKey decides and not
      // the value.
      Map<String, Object> result = params != null ? params : new HashMap<>();
      result.put("system", result.containsKey("system") ? result.get("system") : getOptions().get("accountCode"));
      result.put("pluginName", result.containsKey("pluginName") ? result.get("pluginName") : player.getName());
      result.put("pluginVersion", result.containsKey("pluginVersion") ? result.get("pluginVersion") : player.getVersion());
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public String getResource() {
    try {
      ResourceInfo rInfo = player.getTracker().getResourceInfo();
      // Precedence is the tracker's parsed resource when non-empty, then the media.resource
      // option, then the player. A non-String option makes the cast fail, which yields "unknown".
      if (rInfo != null && rInfo.getResource() != null && !rInfo.getResource().isEmpty()) {
        return rInfo.getResource();
      }
      else if (getOptions().getNested("media", "resource") != null) {
        return (String) getOptions().getNested("media", "resource");
      }
      else {
        return player.getResource();
      }
    } catch (Exception err) {
      Logger.error(err);
      return "unknown";
    }
  }

  public Map<String, Object> addMediaParams(Map<String, Object> data) {
    try {
      Map<String, Object> result = data != null ? data : new HashMap<>();
      result.put("system", result.containsKey("system") ? result.get("system") : getOptions().get("accountCode"));
      result.put("player", result.containsKey("player") ? result.get("player") : player.getName());
      result.put("user", result.containsKey("user") ? result.get("user") : options.get("username"));
      result.put("transcode", result.containsKey("transcode") ? result.get("transcode") : options.get("transactionCode"));
      result.put("hashTitle", result.containsKey("hashTitle") ? result.get("hashTitle") : options.get("hashTitle"));
      result.put("deviceId", result.containsKey("deviceId") ? result.get("deviceId") : options.getNested("device", "deviceId"));
      result.put("pluginVersion", result.containsKey("pluginVersion") ? result.get("pluginVersion") : player.getVersion());
      result.put("playerVersion", result.containsKey("playerVersion") ? result.get("playerVersion") : getPlayerVersion());
      result.put("resource", result.containsKey("resource") ? result.get("resource") : getResource());
      // getDuration never returns null, and intValue truncates, so 12.9 becomes 12.
      result.put("duration", result.containsKey("duration") ? result.get("duration") : getDuration().intValue());
      result.put("live", result.containsKey("live") ? result.get("live") : isLive());
      result.put("rendition", result.containsKey("rendition") ? result.get("rendition") : getRendition());
      result.put("title", result.containsKey("title") ? result.get("title") : getTitle());

      result.put("properties", result.containsKey("properties") ? result.get("properties") : options.get("properties"));
      result.put("cdn", result.containsKey("cdn") ? result.get("cdn") : options.getNested("media", "cdn"));
      result.put("isp", result.containsKey("isp") ? result.get("isp") : options.getNested("network", "isp"));
      result.put("ip", result.containsKey("ip") ? result.get("ip") : options.getNested("network", "ip"));

      // Only the keys param1 to param10 are copied, and any other key in extraParams is ignored.
      // With the defaults the map has ten null entries, so all ten keys are added with null
      // values.
      Map<String, Object> extraParams = (Map<String, Object>) options.get("extraParams");
      if (extraParams != null && extraParams.size() > 0) {
        for (int i = 1; i < 11; i++) {
          String key = "param" + i;
          result.put(key, result.containsKey(key) ? result.get(key) : extraParams.get(key));
        }
      }

      result.put("adsExpected", result.containsKey("adsExpected") ? result.get("adsExpected") : options.getNested("ads", "adsExpected"));

      // Only the String "1" matches, so an Integer 1 is ignored. A match overwrites any caller
      // value, while otherwise the key is left as the caller had it.
      if ("1".equals(this.options.get("isBalanced"))) {
        result.put("isBalanced", "1");
      }
      if ("1".equals(this.options.get("isResumed"))) {
        result.put("isResumed", "1");
      }

      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public Double getDuration() {
    // A String duration is parsed, so "42.5" becomes 42.5, while Double and Integer are converted.
    // Any other type, such as Long, leaves 0.0, and an unparsable String throws and also returns
    // 0.0.
    Double num = 0.0;
    try {
      if (getOptions().getNested("media", "duration") != null) {
        Object duration = getOptions().getNested("media", "duration");
        if (duration instanceof Double) {
          num = (Double) duration;
        }
        else if (duration instanceof String) {
          num = Double.parseDouble((String) duration);
        }
        else if (duration instanceof Integer) {
          num = ((Integer) duration).doubleValue();
        }
      } else {
        // The player is consulted only when the media.duration option is null.
        num = player.getDuration();
      }
      if (num == null) {
        num = 0.0;
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return num;
  }

  public Map<String, Object> addTimeParams(Map<String, Object> params) {
    try {
      Map<String, Object> result = params != null ? params : new HashMap<>();
      result.put("eventTime", result.containsKey("eventTime") ? result.get("eventTime") : getPlayhead());
      result.put("mediaDuration", result.containsKey("mediaDuration") ? result.get("mediaDuration") : getDuration());
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public Boolean isLive() {
    Boolean result = false;
    try {
      if (getOptions().getNested("media", "isLive") != null) {
        // A non-Boolean option makes the cast throw, so false is returned.
        result = (Boolean) getOptions().getNested("media", "isLive");
      } else {
        result = player.isLive();
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return result;
  }

  public Map<String, Object> nonNullMap(Map<String, Object> map) {
    // Returns the given map or a new empty one, identical to nonNullMapOrEmpty and
    // nonNullMapFallback.
    return map != null ? map : new HashMap<>();
  }

  public String getPlayerVersion() {
    String version = null;
    try {
      // Stays null if the player throws.
      version = player.getPlayerVersion();
    } catch (Exception err) {
      Logger.error(err);
    }
    return version;
  }

  public Map<String, Object> nonNullMapOrEmpty(Map<String, Object> data){
    return data != null ? data : new HashMap<String, Object>();
  }

  public String getTitle() {
    String title = null;
    try {
      // A non-String title option throws on the cast and leaves the result null.
      if (getOptions().getNested("media", "title") != null)
        title = (String) getOptions().getNested("media", "title");
      else
        title = player.getTitle();
    } catch (Exception err) {
      Logger.error(err);
    }

    return title;
  }

  public Map<String, Object> nonNullMapFallback(Map<String, Object> map) {
    return map != null ? map : new HashMap<>();
  }

  public String getRendition() {
    String rendition = null;
    try {
      // The defaults have no media.rendition entry, so the player is used unless a merge added
      // one.
      if (getOptions().getNested("media", "rendition") != null)
        rendition = (String) getOptions().getNested("media", "rendition");
      else
        rendition = player.getRenditionName();
    } catch (Exception err) {
      Logger.error(err);
    }
    return rendition;
  }

  public Map<String, Object> addTime(Map<String, Object> params) {
      try {
        Map<String, Object> result = params != null ? params : new HashMap<>();
        result.put("time", result.containsKey("time") ? result.get("time") : getPlayhead());
        return result;
      } catch (Exception err) {
        Logger.error(err);
        return new HashMap<>();
      }
  }

  public Double getBitrate() {
    // -1.0 marks an unknown bitrate, both on a null value and on an exception.
    Double num = -1.0;
    try {
      num = player.getCurrentBitrate();
      if (num == null) {
        num = -1.0;
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return num;
  }

  public Map<String, Object> fixLiveTime(Map<String, Object> params) {
    try {
      Map<String, Object> result = params != null ? params : new HashMap<>();
      // An Integer 0 or a Double 0.0, as from getPlayhead, is corrected. A missing
      // "time" throws, and an empty map is returned.
      if (isLive() && (result.get("time").equals(0) || result.get("time").equals(0.0))) {
        // Stored as Integer 1, so a Double 0.0 is replaced by a value of a different type.
        result.put("time", 1);
      }
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public Double getThroughput() {
    Double num = -1.0;
    try {
      num = player.getCurrentThroughput();
      if (num == null) {
        num = -1.0;
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return num;
  }

  public Map<String, Object> addErrorParams(Map<String, Object> data) {
    try {
      // If addMediaParams fails it returns a new empty map, and msg and errorCode are still added
      // to that.
      Map<String, Object> result = addMediaParams(data);
      result.put("msg", result.containsKey("msg") ? result.get("msg") : "Unknown error");
      result.put("errorCode", result.containsKey("errorCode") ? result.get("errorCode") : 9000);
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public Double getPlayhead() {
    Double num = 0.0;
    try {
      // The player's position is used only when there are no metrics. Metrics that return a null
      // playhead give 0.0, not the position.
      if (player.getMetrics() != null) {
        num = player.getMetrics().getPlayhead();
      } else {
        num = player.getPosition();
      }
      if (num == null) {
        num = 0.0;
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return num;
  }

  public Map<String, Object> addQualityParams(Map<String, Object> params) {
    try {
      Map<String, Object> result = params != null ? params : new HashMap<>();
      result.put("time", result.containsKey("time") ? result.get("time") : getPlayhead());
      // -1.0 from getBitrate or getThroughput becomes -1 here, whereas addAdParams keeps adBitrate
      // as a Double.
      result.put("bitrate", result.containsKey("bitrate") ? result.get("bitrate") : getBitrate().intValue());
      result.put("throughput", result.containsKey("throughput") ? result.get("throughput") : getThroughput().intValue());
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public Double getAdPlayhead() {
    Double num = 0.0;
    try {
      // Without metrics the result stays 0.0, because there is no fallback to the player.
      if (player.getMetrics() != null) {
        num = player.getMetrics().getAdPlayhead();
        if (num == null) {
          num = 0.0;
        }
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return num;
  }

  public Double getAdBitrate() {
    Double num = -1.0;
    try {
      if (player.getMetrics() != null) {
        num = player.getMetrics().getAdBitrate();
        if (num == null) {
          num = -1.0;
        }
      }
    } catch (Exception err) {
      Logger.error(err);
    }
    return num;
  }

  public Map<String, Object> addAdParams(Map<String, Object> params) {
    try {
      Map<String, Object> result = params != null ? params : new HashMap<>();
      result.put("adPlayhead", result.containsKey("adPlayhead") ? result.get("adPlayhead") : getAdPlayhead());
      result.put("adBitrate", result.containsKey("adBitrate") ? result.get("adBitrate") : getAdBitrate());
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public Map<String, Object> addAdPlayhead(Map<String, Object> params) {
    try {
      Map<String, Object> result = params != null ? params : new HashMap<>();
      result.put("adPlayhead", result.containsKey("adPlayhead") ? result.get("adPlayhead") : getAdPlayhead());
      return result;
    } catch (Exception err) {
      Logger.error(err);
      return new HashMap<>();
    }
  }

  public PlayerOptions getOptions() {
    return options;
  }

  public void mergeOptions(Map<String, Object> options) {
    // Later getter calls read the merged values, since the options are changed in place.
    this.options.merge(options);
  }
}
