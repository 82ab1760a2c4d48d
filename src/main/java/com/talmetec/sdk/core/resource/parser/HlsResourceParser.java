package com.talmetec.sdk.core.resource.parser;

import com.talmetec.sdk.core.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds the resource that an HLS playlist really plays: it follows the first entry of each
 * playlist, a variant playlist first and then a media segment, at most MAX_DEPTH levels deep.
 * Blocks on the network, so it must not run on the main thread.
 */
public final class HlsResourceParser {
  private static final int MAX_DEPTH = 3;
  private static final int TIMEOUT_MS = 10000;

  private HlsResourceParser() {
  }

  /**
   * Example: a master playlist whose first variant is "low/index.m3u8", which lists "seg0.ts"
   * first, gives ".../low/seg0.ts".
   *
   * @return the last URL reached, or null when the given playlist could not be read or lists
   * nothing
   */
  public static String parse(String playlistUrl) {
    String current = playlistUrl;
    try {
      for (int depth = 0; depth < MAX_DEPTH; depth++) {
        String entry = firstEntry(current);
        if (entry == null) {
          break;
        }
        current = new URL(new URL(current), entry).toString();
        if (!entry.contains(".m3u8")) {
          break;
        }
      }
    } catch (IOException e) {
      Logger.error(e);
    }
    return current.equals(playlistUrl) ? null : current;
  }

  // First line that is neither blank nor a tag or comment
  private static String firstEntry(String playlistUrl) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(playlistUrl).openConnection();
    connection.setConnectTimeout(TIMEOUT_MS);
    connection.setReadTimeout(TIMEOUT_MS);
    try {
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
      try {
        String line;
        while ((line = reader.readLine()) != null) {
          line = line.trim();
          if (!line.isEmpty() && !line.startsWith("#")) {
            return line;
          }
        }
        return null;
      } finally {
        reader.close();
      }
    } finally {
      connection.disconnect();
    }
  }
}
