/*
 * Base for compound LinearLayouts: both shorter constructors pass on to the four-argument one.
 * That constructor inflates the given layout resource into this view and then calls the init hook.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseLinearLayout extends LinearLayout {
	
	protected TextView titleView;
	protected LinearLayout contentLayout;
	
	public BaseLinearLayout(Context context, int layout) {
		this(context, null, 0, layout);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs, int layout) {
		this(context, attrs, 0, layout);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs, int defStyle, int layout) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(layout, this, true);
		init();
	}

	/**
	 * Runs once, right after inflation, so overrides can already look up child views. It does
	 * nothing by default.
	 */
	protected void init() {
	}

}
