/*
 * Shows a list of PrintableItem images in a ViewFlipper, each loaded from the images URL built
 * from the item's title, and opens the shown item's subtitle as a section when clicked. bindView
 * rebuilds the flipper's children for every item and starts flipping at the element's interval in
 * seconds. The shared layout listener then resets the interval to the per-item time that bindView
 * encoded in each ImageView's max height.
 */
package com.drarimex.mev.android.ovp.adapters.items;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.data.PrintableItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageFlipper implements PrintableElement, Serializable {
	static final String TAG = ImageFlipper.class.getSimpleName();
	List<PrintableItem> items = new ArrayList<PrintableItem>();
	private int interval;

	// Shared by every bind, so a recycled flipper carries this listener at most once.
	private static final View.OnLayoutChangeListener FLIP_LAYOUT_LISTENER = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight,
				int oldBottom) {
			try {
				ViewFlipper flipper = (ViewFlipper) v;
				// With no child showing, max is -1 and the interval is left as it was.
				int max = flipper.getCurrentView() == null ? -1
						: ((ImageView) flipper.getCurrentView())
								.getMaxHeight();
				if (max > 0) {
					flipper.stopFlipping();
					// Reverses the encoding from bindView: a max height of order * 1,000,000
					// divided by 1000 gives order * 1000 ms, e.g. order 4 flips after 4000 ms.
					flipper.setFlipInterval(max / 1000);
					flipper.startFlipping();
				}
			} catch (Exception e) {
				Log.e(TAG, "error on ImageFlipper.onLayoutChange ", e);
			}
		}
	};

	/**
	 * The default interval of 5 seconds becomes 5000 ms in bindView.
	 */
	public ImageFlipper() {
		this(5);
	}

	public ImageFlipper(int interval) {
		this.interval = interval;
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.image_flipper_view;
	}

	@Override
	public Object createHolder(View convertView) {
		ImageFlipperHolder holder = new ImageFlipperHolder();
		holder.flipper = (ViewFlipper) convertView
				.findViewById(OvpViewIds.image_view);
		return holder;
	}

	public void addItem(PrintableItem item) {
		items.add(item);
	}

	@Override
	public void bindView(Object holder, Context context, Object ob, int pos,
			Integer wid, int totalw) {
		final ImageFlipperHolder holder2 = (ImageFlipperHolder) holder;
		// Children are cleared first so a recycled holder shows only this element's images, one
		// ImageView per item in list order.
		holder2.flipper.removeAllViews();
		for (PrintableItem item : items) {
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			holder2.flipper.addView(img);
			// the max height carries the item's display time
			img.setMaxHeight(item.getOrder() * 1000000);
			ImageLoader.loadImageWithPlaceholder(context,
					AppConfig.getImagesUrl(item.getTitle()), img);
		}
		holder2.flipper.setOnClickListener(new ImageFlipperClickListener(this,
				(FragmentHost) context));
		holder2.flipper.setFlipInterval(interval * 1000);
		// Removing before adding keeps a single copy of the shared listener on a recycled flipper.
		holder2.flipper.removeOnLayoutChangeListener(FLIP_LAYOUT_LISTENER);
		holder2.flipper.addOnLayoutChangeListener(FLIP_LAYOUT_LISTENER);
		holder2.flipper.startFlipping();
	}

	@Override
	public boolean matches(Object holder) {
		return holder != null
				&& ImageFlipperHolder.class.equals(holder.getClass());
	}

	@Override
	public long getItemId() {
		// Two flippers with the same item count and interval get the same id.
		return (getClass().getName() + items.size() + interval).hashCode();
	}

	@Override
	public int getViewType() {
		return 1;
	}

	@Override
	public int getSpanSize() {
		return 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public List<PrintableItem> getItems() {
		return items;
	}

	/**
	 * Uses PrintableItem's natural order; the click listener maps the displayed index to this
	 * list, so sorting must happen before bindView.
	 */
	public void sortItems() {
		Collections.sort(items);

	}

	public int getInterval() {
		return interval;
	}

}
