/*
 * Performs one HTTP exchange for a Request on an AsyncTask worker thread. It applies the request's
 * method and headers, reads the body on success, and hands the text to the request's callback and
 * then the global callback. On a status outside 200–399, or a refused connection, it defers to the
 * request's error handler instead.
 */
package com.media.analytics.core.network;

import android.os.AsyncTask;

import com.media.analytics.core.log.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class FetchTask extends AsyncTask<String, Void, String> {
  final Request request;

  FetchTask(Request request) {
    this.request = request;
  }

  /**
   * Only urls[0] is used. Returns the body text, or null when the status was not successful or an
   * exception was caught.
   */
  protected String fetch(String... urls) {
    HttpURLConnection connection = null;
    URL uri = null;
    String response = null;

    try {
      uri = new URL(urls[0]);
      Logger.verbose("XHR Req: " + uri.toExternalForm());
      connection = (HttpURLConnection)uri.openConnection();

      try {
        // A "method" key with a null value would throw here; the outer catch logs it.
        if (this.request.options.containsKey("method")) {
          connection.setRequestMethod(this.request.options.get("method").toString());
        }

        if (this.request.options.containsKey("requestHeaders")) {
          Object headersObject = this.request.options.get("requestHeaders");
          // A non-Map header value aborts the request through the outer catch, which logs it and
          // does not call the error handler, so it is not retried.
          if (!(headersObject instanceof Map)) {
            throw new IllegalStateException("requestHeaders contains an extraneous type value.");
          }

          for (Map.Entry<?, ?> header : ((Map<?, ?>) headersObject).entrySet()) {
            connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
          }
        }

        connection.getRequestProperties();
        System.getProperty("http.agent");
        // Statuses 200–399 count as success; 3xx is included in that range.
        int resp = connection.getResponseCode();
        if (resp >= 200 && resp < 400) {
          BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
          StringBuffer responseBuffer = new StringBuffer();
          // Joins lines with '\n' but adds none after the last, so lines "a" and "b" give "a\nb".
          boolean acc = true;

          String line;
          while((line = br.readLine()) != null) {
            if (!acc) {
              responseBuffer.append('\n');
            }

            acc = false;
            responseBuffer.append(line);
          }

          br.close();
          response = responseBuffer.toString();
          // Both callbacks run on this worker thread, not the main thread, with the connection
          // still open; it is disconnected in the finally block afterwards.
          if (this.request.callback != null) {
            this.request.callback.onResponse(response, connection);
          }

          if (Request.globalCallback != null) {
            Request.globalCallback.onResponse(response, connection);
          }
        } else {
          this.request.errorHandler.onError(connection);
        }
      } catch (ConnectException e) {
        this.request.errorHandler.onError(connection);
      }
    } catch (Exception e) {
      Logger.error(e);
    } finally {
      try {
        if (connection != null) {
          connection.disconnect();
        }
      } catch (Exception e) {
        Logger.error(e);
      }

    }

    return response;
  }

  /**
   * AsyncTask runs this off the main thread; the result is not consumed in the shown code.
   */
  @Override
  protected String doInBackground(String... urls) {
    return this.fetch(urls);
  }
}
