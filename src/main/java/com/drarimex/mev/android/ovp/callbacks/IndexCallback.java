/*
 * Single-method callback that receives the integer index of a selected entry.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface IndexCallback {
    void onIndexSelected( int index );
}
