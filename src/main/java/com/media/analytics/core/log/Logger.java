package com.media.analytics.core.log;

import android.util.Log;

/**
 * Static logger of the analytics plugin. Each level writes to the Android log under one tag.
 */
public final class Logger {
  private static final String TAG = "Analytics";

  private Logger() {
  }

  public static void verbose(String message) {
    Log.v(TAG, message);
  }

  public static void debug(String message) {
    Log.d(TAG, message);
  }

  public static void notice(String message) {
    Log.i(TAG, message);
  }

  public static void warn(String message) {
    Log.w(TAG, message);
  }

  public static void error(String message) {
    Log.e(TAG, message);
  }

  public static void error(Exception error) {
    Log.e(TAG, String.valueOf(error.getMessage()), error);
  }
}
