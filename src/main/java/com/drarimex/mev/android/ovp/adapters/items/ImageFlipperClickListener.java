/*
 * Opens the section named by the subtitle of the image currently shown when the flipper is
 * clicked. The displayed child index is used as the index into the ImageFlipper's items, which
 * matches because bindView adds one view per item in order.
 */
package com.drarimex.mev.android.ovp.adapters.items;

import android.view.View;
import android.widget.ViewFlipper;

import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.AppUtils;

class ImageFlipperClickListener implements View.OnClickListener {
	final ImageFlipper flipper;
	private FragmentHost fragment;

	public ImageFlipperClickListener(ImageFlipper flipper, FragmentHost fragment) {
		this.flipper = flipper;
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		int i = ((ViewFlipper) v).getDisplayedChild();
		String url = flipper.items.get(i).getSubtitle();
		// A blank subtitle opens nothing.
		if (!AppUtils.isBlank(url)) {
			fragment.openSection(url);
		}
	}
}
