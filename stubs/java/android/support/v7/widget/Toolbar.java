/*
 * Stand-in for the Android support library's Toolbar (appcompat-v7), written for this project: the
 * framework Toolbar, whose layout parameters (Toolbar.LayoutParams, with their gravity) its children
 * get.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
