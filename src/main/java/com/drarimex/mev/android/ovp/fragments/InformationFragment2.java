/*
 * Shows the combined information texts, and one picture, for the venue passed in the "venue"
 * argument, reading them through InformationDao. The view is filled in onViewCreated after storage
 * permissions are requested. When onDataUpdated runs, it calls AppConfig.fetchData with this
 * fragment as the listener, and onDataLoaded fills the view again.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.R;
import com.drarimex.mev.android.ovp.database.InformationDao;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.PermissionUtils;

import java.util.List;

public class InformationFragment2 extends BackableFragment implements DataLoadListener {


	public static final String TAG = InformationFragment2.class.getSimpleName();

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_information;
	}

	@Override
	protected void onDataUpdated(String id, UpdateInfo update) {
		AppConfig.fetchData(null, null, this);
	}

	@Override
	public void onDataLoaded(List<?> results) {
		refresh();
	}

	/**
	 * Shows the texts of the venue's information entries, with the picture of the first.
	 */
	private void refresh() {
		// onDataLoaded can arrive after the view is gone, so refresh returns early when there is
		// no view.
		if (getView() == null) {
			return;
		}
		// Precondition: the "venue" argument must hold a ParentOrderItem.
		ParentOrderItem venue = (ParentOrderItem) getArguments().getSerializable("venue");
		List<NamedTriple> information = new InformationDao().getInformationByVenue(venue.getCode());
		StringBuilder text = new StringBuilder();
		for (NamedTriple info : information) {
			// Entries are joined with a blank line and the first has no prefix; for example, the
			// texts "A" and "B" become "A\n\nB".
			text.append(text.length() > 0 ? "\n\n" : "").append(info.getThird());
		}
		InformationFragment.showTextAndPicture(getView(), R.id.information_text, text.toString(),
				OvpViewIds.information_image, information.isEmpty() ? null : information.get(0).getSecond());
	}

	@Override
	public String getFallbackKey() {
		return "INFORMATION";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.layout_oma_information, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Storage permissions are requested before the first refresh, which shows the picture.
		PermissionUtils.requestStoragePermissions(getActivity());

		refresh();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Bundle arguments;
		if (savedInstanceState == null) {
			arguments = getArguments();
		} else {
			arguments = savedInstanceState;
		}
	}
}
