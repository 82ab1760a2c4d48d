/*
 * Stand-in for the Android support library's Toolbar (appcompat-v7), written for this project: the
 * framework Toolbar, whose children get the library's layout parameters `fe`, so that the code that
 * casts the title's parameters to `fe` and sets their gravity `a` works. Before each layout the
 * gravity `a` is handed to the framework's own field.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class Toolbar extends android.widget.Toolbar {

	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected fe generateDefaultLayoutParams() {
		return new fe(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected fe generateLayoutParams(ViewGroup.LayoutParams p) {
		return new fe(p);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getLayoutParams() instanceof fe) {
				fe lp = (fe) getChildAt(i).getLayoutParams();
				lp.gravity = lp.a;
			}
		}
		super.onLayout(changed, l, t, r, b);
	}
}
