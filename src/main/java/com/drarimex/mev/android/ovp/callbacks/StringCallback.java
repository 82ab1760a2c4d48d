/*
 * Single-method callback that hands back one string value to its caller.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface StringCallback {
    void onString( String text );
}
