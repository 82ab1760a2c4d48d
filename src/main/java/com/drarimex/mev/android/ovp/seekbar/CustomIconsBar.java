/*
 * Frame layout over the seek bar that holds one TimelinePointView icon per timeline position. Each
 * icon also gets a hidden FramePreview card, which is not a child of this bar. addImage keeps
 * three parallel lists (positions, icons and previews) filled in the same order and puts each
 * preview into the frame_img container two parents up. reset clears selection, views and all three
 * lists, and removeViews and reattachImages detach and re-add the icons.
 */
package com.drarimex.mev.android.ovp.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.callbacks.TimelineListener;
import com.drarimex.mev.android.ovp.model.TimelinePoint;

import java.util.ArrayList;
import java.util.List;

public class CustomIconsBar extends FrameLayout implements TimelineListener {

	public static final String TAG = CustomIconsBar.class.getSimpleName();

	private List<Integer> positions;
	private List<TimelinePointView> images;
	private List<FramePreview> framePreviews;

	public CustomIconsBar(final Context context) {
		super(context);
		init();
	}

	public CustomIconsBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomIconsBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Called from every constructor, because addImage and reset need the lists to exist.
	 */
	public void init() {
		positions = new ArrayList<>();
		images = new ArrayList<>();
		framePreviews = new ArrayList<>();
	}

	public void addImage(int pos, final TimelinePoint point, final MediaController.MediaPlayerControl player) {
		// Negative positions are dropped before any list is touched, so the three lists stay
		// aligned.
		if (pos < 0) return;
		positions.add(pos);
		// The icon gets pos and also 90000L + pos; for example, pos 1500 passes 91500.
		TimelinePointView image = new TimelinePointView(getContext(), this, pos, 90000L + pos, point, player);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		image.setLayoutParams(params);
		// While the bar is hidden the icon is only stored in images, and reattachImages adds it
		// later.
		if (getVisibility() == View.VISIBLE) addView(image, params);
		images.add(image);
		FramePreview fp = new FramePreview(getContext(), image, point, player);
		params = new LayoutParams(
				(int) getResources().getDimension(Dimens.framePreviewPoint_width_HightDensity),
				(int) getResources().getDimension(Dimens.framePreviewPoint_height_HightDensity));
		fp.setLayoutParams(params);
		// Icon and preview reference each other: the icon holds the preview here, and the preview
		// holds the icon from its constructor.
		image.setFrame_preview(fp);
		// Returning false leaves every key event to the preview's default handling.
		fp.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		// Requires the grandparent to be a LinearLayout that contains a RelativeLayout with the
		// frame_img id; otherwise the cast or the addView fails.
		RelativeLayout frameImg = (RelativeLayout) ((LinearLayout) getParent().getParent()).findViewById(OvpViewIds.frame_img);
		frameImg.addView(fp, params);
		framePreviews.add(fp);
		invalidate();
		requestLayout();
	}

    @Override
    public void setTimelinepointsList(final List<TimelinePoint> pointsMarkers) {
    }

	public void onSeekEvent(final MultiangleLayout multiangleLayout) {
		((ExoPlayerHLSActivity) getContext()).resetStats();
		invalidate();
		requestLayout();
	}

	public void reset() {
		// deselectAll iterates images, so it has to run before the lists are cleared.
		deselectAll();
		removeViews();
		images.clear();
		positions.clear();
		for (FramePreview fp : framePreviews) {
			// Previews live in frame_img rather than in this bar, so removeAllViews does not
			// detach them and each is removed from its own parent here.
			if (fp.getParent() instanceof ViewGroup) ((ViewGroup) fp.getParent()).removeView(fp);
		}
		framePreviews.clear();
	}

	public boolean hasPositions() {
		return !positions.isEmpty();
	}

	public void deselectAll() {
		for (TimelinePointView view : images) {
			// Hides any visible preview card and clears the icon's selected state.
			if (view.getFrame_preview().getVisibility() == View.VISIBLE) {
				view.getFrame_preview().setVisibility(View.GONE);
			}
			view.setSelected(false);
		}
	}

	public void removeViews() {
		removeAllViews();
	}

	public void reattachImages() {
		for (TimelinePointView view : images) {
			// addView fails for a view that still has a parent, so call this only after
			// removeViews.
			addView(view);
		}
	}

	public List<FramePreview> getFramesPreviewPoint() {
		return framePreviews;
	}

	public List<TimelinePointView> getImages() {
		return images;
	}

	public List<Integer> getPositions() {
		return positions;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
