package com.drarimex.mev.android.ovp.services;

/**
 * Receives the result of a topic subscription or unsubscription.
 */
public interface TopicCallback {
    /**
     * true when the SNS request returned without an exception. Called from onPostExecute, on the
     * main thread.
     */
    public void onResult(Boolean result);
}
