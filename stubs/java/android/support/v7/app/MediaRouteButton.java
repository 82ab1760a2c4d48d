/*
 * Stand-in for the Android support library's MediaRouteButton (mediarouter-v7), written for this
 * project: a view that draws the cast indicator. There are no cast devices here, so there is no
 * route to pick and a click opens nothing. The indicator is kept in the field `f`, the
 * obfuscated name under which the app's subclass swaps it by reflection.
 */
package android.support.v7.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

	private Drawable f;

	public MediaRouteButton(Context context) {
		this(context, null);
	}

	public MediaRouteButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRemoteIndicatorDrawable(Drawable d) {
		if (f != null) {
			f.setCallback(null);
			unscheduleDrawable(f);
		}
		f = d;
		if (d != null) {
			d.setCallback(this);
			d.setState(getDrawableState());
			d.setVisible(getVisibility() == VISIBLE, false);
		}
		refreshDrawableState();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == f;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (f != null && f.setState(getDrawableState())) {
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = f == null ? 0 : f.getIntrinsicWidth();
		int height = f == null ? 0 : f.getIntrinsicHeight();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (f == null) {
			return;
		}
		int width = f.getIntrinsicWidth() > 0 ? f.getIntrinsicWidth() : getWidth() - getPaddingLeft() - getPaddingRight();
		int height = f.getIntrinsicHeight() > 0 ? f.getIntrinsicHeight() : getHeight() - getPaddingTop() - getPaddingBottom();
		int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
		int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
		f.setBounds(left, top, left + width, top + height);
		f.draw(canvas);
	}
}
