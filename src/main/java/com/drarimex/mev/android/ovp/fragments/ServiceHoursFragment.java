/*
 * Shows the opening hours of one venue's services as a single block of text. updateContent reads
 * the venue stored under "venue" in the arguments, asks ServiceDao for its services and writes
 * them all into one TextView. It runs once when the view is created and again from onDataLoaded,
 * after onDataUpdated has asked AppConfig.loadServices to reload with this fragment as the
 * listener.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.R;
import com.drarimex.mev.android.ovp.database.ServiceDao;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.TextBlock;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.ActivityHelper;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;

import java.util.List;

public class ServiceHoursFragment extends BackableFragment implements DataLoadListener {
	
	public static final String TAG = ServiceHoursFragment.class.getSimpleName();


	
	/**
	 * Lists the venue's services, each with its hours.
	 */
	private void updateContent() {
		// onDataLoaded can reach this when there is no view, and it then returns without drawing
		// anything.
		if (getView() == null) {
			return;
		}
		// The caller must put a ParentOrderItem under "venue" in the arguments; only its code is
		// used, to look up the services.
		ParentOrderItem venue = (ParentOrderItem) getArguments().getSerializable("venue");
		StringBuilder text = new StringBuilder();
		for (TextBlock service : new ServiceDao().findByVenue(venue.getCode())) {
			// A blank line is added only once text is non-empty, so services A with body 9-17 and
			// B with body 10-18 give "A\n9-17\n\nB\n10-18"; a venue with no services leaves the
			// text empty.
			text.append(text.length() > 0 ? "\n\n" : "").append(service.getSubtitle()).append('\n').append(service.getBody());
		}
		((TextView) getView().findViewById(R.id.service_hours_text)).setText(text);
	}

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_service_hours;
	}

	@Override
	protected void onDataUpdated(String type, UpdateInfo result) {
		AppConfig.loadServices(null, null, this);
	}

	@Override
	public void onDataLoaded(List<?> result) {
		updateContent();
	}

	@Override
	public String getFallbackKey() {
		return "SERVICE HOURS";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		return inflater.inflate(LayoutIds.layout_oma_service_hours, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ActivityHelper.setup(getActivity());
		updateContent();        
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if(savedInstanceState == null) savedInstanceState = getArguments();
		
	}

}
