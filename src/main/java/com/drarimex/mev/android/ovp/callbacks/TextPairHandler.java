/*
 * Handler with separate methods for a new first text and a new second text.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface TextPairHandler {

    void onFirstText( String newText );
    void onSecondText( String newText );
}
