/*
 * Holds a sport tile's image and title views; ThemedSportAdapter keeps it as the row tag to skip
 * lookups on reuse.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class SportItemTag {
	public ImageView image;
	public TextView title;
}
