package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareView extends LinearLayout{

	/**
	 * Only this constructor exists, so the view can be inflated from XML but not built from a
	 * Context alone.
	 */
	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// the width spec is used for both dimensions so the view stays square
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
       // A width constraint of 300 px gives a height constraint of 300 px as well.
       super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
