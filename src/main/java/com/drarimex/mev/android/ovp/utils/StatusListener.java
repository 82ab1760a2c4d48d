/*
 * Listener with one call for when work starts and one for when it finishes.
 */
package com.drarimex.mev.android.ovp.utils;

public interface StatusListener {
    void onStarted();

    void onFinished();
}
