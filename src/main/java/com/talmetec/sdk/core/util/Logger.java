package com.talmetec.sdk.core.util;

import android.util.Log;

/**
 * Static logger of the session code. Errors are written to the Android log and never rethrown.
 */
public final class Logger {
  private static final String TAG = "SessionTracker";

  private Logger() {
  }

  public static void error(Exception error) {
    Log.e(TAG, String.valueOf(error.getMessage()), error);
  }
}
