/*
 * Error handler that resends a request after a fixed delay until a retry limit is reached, then
 * resets its count. With the default limit of 3 a request is sent at most four times. The sleep
 * runs on whatever thread calls onError, which is the FetchTask worker.
 */
package com.media.analytics.core.network;

import com.media.analytics.core.log.Logger;

import java.net.HttpURLConnection;

class RetryHandler implements ErrorHandler {
  final Request request;
  private Request retryRequest;
  private int maxRetries;

  private long retryDelay;
  private int attempts;

  public RetryHandler(Request req, Request retryReq, int max, long delay) {
    this.request = req;
    this.attempts = 0;
    this.maxRetries = max;
    this.retryRequest = retryReq;
    this.retryDelay = delay;
  }

  @Override
  public void onError(HttpURLConnection conn) {
    try {
      if (this.attempts < this.maxRetries) {
        ++this.attempts;
        Logger.warn(String.format("Request failed. Retrying in %sms (%s of %s).", this.retryDelay, this.attempts, this.maxRetries));
        Thread.sleep(this.retryDelay);
        this.retryRequest.execute();
      } else {
        Logger.error("Aborting failed request. Max retries reached.");
        this.attempts = 0;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

  }
}
