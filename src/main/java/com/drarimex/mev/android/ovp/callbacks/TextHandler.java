/*
 * Single-method handler that is called with the new text whenever that text changes.
 */
package com.drarimex.mev.android.ovp.callbacks;

public interface TextHandler {

    void onTextChanged( String newText );
}
