/*
 * Callback pair notified when an action, identified by a string id, starts and when it stops.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface ActionCallback {
    void onStart( String id );
    void onStop( String id );
}
