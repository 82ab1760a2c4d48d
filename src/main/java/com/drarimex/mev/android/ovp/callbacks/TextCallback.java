/*
 * Single-method callback that receives a new text value as a string.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface TextCallback {

    void onText( String newText );
}
