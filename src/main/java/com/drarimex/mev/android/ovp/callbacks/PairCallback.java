/*
 * Callback that receives two string values together in a single call.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface PairCallback {
    void onPair(String value1, String value2);
}
