/*
 * Callback with one method for plain messages and one for messages carrying an integer code.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface StringIntCallback {
    void onMessage( String message );

    void onCodedMessage( String message, int code );
}
