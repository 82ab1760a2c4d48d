/*
 * Shows one venue layout: its name and its picture. The layout comes in the arguments as a
 * Serializable QuadRecord under "layout" and is displayed from onViewCreated through setupViews.
 * getUrl returns null, and onResult only stores the elements it receives.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.R;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

public class VenuesFragment extends DataListFragment {

	public static final String TAG = VenuesFragment.class.getSimpleName();

	private List<PrintableElement> printableElements;

	/**
	 * Set to false the first time the view state is restored.
	 */
	private boolean isFirstLaunch = true;

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Saved state is preferred, and the arguments are used when there is none.
		Bundle args = savedInstanceState;
		if (savedInstanceState == null) {
			args = getArguments();
		}

		isFirstLaunch = false;
		if ((args != null) && (printableElements != null)) {
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setupViews();
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.layout_oma_venue_layout;
	}

	@Override
	protected String getUrl(Bundle extras) {
		return null;
	}


	@Override
	public int getTitleResId() {
		return OvpStringIds.main_venues;
	}

	@Override
	public void onResult(List<PrintableElement> elements) {
		// The elements are only stored; nothing on screen depends on them.
		printableElements = elements;
	}

	/**
	 * Shows the picked venue layout: its name and its picture.
	 */
	private void setupViews() {
		// Requires a "layout" argument holding a QuadRecord; its getSecond value is passed as the
		// picture.
		QuadRecord layout = (QuadRecord) getArguments().getSerializable("layout");
		InformationFragment.showTextAndPicture(getView(), R.id.venue_layout_name, layout.getName(),
				OvpViewIds.venue_layout_image, layout.getSecond());
	}
}
