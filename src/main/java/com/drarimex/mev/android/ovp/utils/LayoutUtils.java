/*
 * Forces a measure and layout pass on a view tree outside the normal frame cycle.
 * measureAndLayoutWith measures the root, layoutRecursively then resizes each visible view to its
 * measured size, and a final requestLayout queues the framework's own pass.
 */
package com.drarimex.mev.android.ovp.utils;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {
	
	private static void layoutRecursively(final View view, final boolean forceLayout) {
		// GONE views and their whole subtrees are skipped.
		if (view.getVisibility() != View.GONE) {
			boolean doLayout = false;
			final ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Only wrap-content dimensions are resized unless forceLayout is set. Left and top
			// stay put, so a view at left 10 with measured width 40 gets right 50; a zero
			// measurement leaves that edge unchanged.
			final boolean validHeight = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT || forceLayout;
			final boolean validWidth = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT || forceLayout;
			if (validHeight || validWidth) {
				int right = view.getRight();
				int bottom = view.getBottom();
				if (validWidth && view.getMeasuredWidth() > 0) {
					right = view.getLeft() + view.getMeasuredWidth();
					doLayout = true;
				}
				if (validHeight && view.getMeasuredHeight() > 0) {
					bottom = view.getTop() + view.getMeasuredHeight();
					doLayout = true;
				}
				if (doLayout)
					view.layout(view.getLeft(), view.getTop(), right, bottom);
			}
			if (view instanceof ViewGroup) {
				final ViewGroup viewGroup = (ViewGroup) view;
				for (int i = 0; i < viewGroup.getChildCount(); i ++) {
					final View child = viewGroup.getChildAt(i);
					layoutRecursively(child, forceLayout);
				}
			}
		}
	}
	
	public static final void measureAndLayout(final ViewGroup view) {
		// A spec of 0 is UNSPECIFIED with size 0, and it is used only where the root's size cannot
		// be pinned.
		measureAndLayoutWith(view, true, 0, 0);
	}
	
	public static final void measureAndLayoutWith(final ViewGroup view, final boolean forceLayout, final int widthMeasureSpec, final int heightMeasureSpec) {
		if (view != null) {
			final android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// A fixed, nonzero root dimension is measured EXACTLY at its current size; a
			// wrap-content or not-yet-laid-out dimension uses the given spec.
			view.measure(
					layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && view.getWidth() > 0 
						? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY) : widthMeasureSpec, 
					layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && view.getHeight() > 0 
						? View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY) : heightMeasureSpec
			);
			layoutRecursively(view, forceLayout);
			view.requestLayout();
		}
	}
}
