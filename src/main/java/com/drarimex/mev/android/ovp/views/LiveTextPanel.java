/*
 * A sliding-up panel with a flag, false at start and changed only by setPanelIsAnchored, that
 * decides whether it takes touch events from its children.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Sliding panel that only intercepts touch events, and so can only be dragged, while it is anchored.
 */
public class LiveTextPanel extends SlidingUpPanelLayout {

	public static final String TAG = LiveTextPanel.class.getSimpleName();

	private boolean panelIsAnchored = false;

	public LiveTextPanel(Context context) {
		super(context);
	}

	public LiveTextPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveTextPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While not anchored this returns false without asking the superclass, so children get
		// every touch; when anchored the panel's own interception decides.
		return panelIsAnchored && super.onInterceptTouchEvent(ev);
	}

	public boolean getPanelIsAnchored() {
		return this.panelIsAnchored;
	}

	public void setPanelIsAnchored(boolean anchored) {
		this.panelIsAnchored = anchored;
	}
}
