/*
 * Caches the ViewFlipper found in a row view so bindView can reuse it.
 */
package com.drarimex.mev.android.ovp.adapters.items;

import android.widget.ViewFlipper;

public class ImageFlipperHolder {

	public ViewFlipper flipper;

}
