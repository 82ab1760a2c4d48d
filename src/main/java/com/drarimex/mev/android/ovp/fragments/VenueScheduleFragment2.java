/*
 * Schedule variant that builds a BaseOmaAdapter and applies a venue filter to it. The venue comes
 * from the "venue" argument, and a blank value becomes "ALL". Because onResult builds a new
 * adapter each time, updateSelectedDayLabel reapplies the filter after every rebuild.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;

import com.drarimex.mev.android.ovp.adapters.ScheduleAdapter;
import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;

/**
 * Schedule fragment whose adapter is filtered by venue.
 */
public class VenueScheduleFragment2 extends ScheduleFragment2{

	
	private String venue="ALL";

	public void setVenue(String venue){
		// The adapter is cast and used directly, so calling this before onResult has created it
		// throws NullPointerException.
		this.venue = venue;
		((BaseOmaAdapter) adapter).setFilter(venue);
	}


	@Override
	protected ScheduleAdapter createAdapter() {
		return new BaseOmaAdapter(getActivity(),
				new ArrayList<UnitTreeNode>(), this, this.recyclerView, 
				byEvent, downloading);
	}
	
	@Override
	public void initSelectedDay(Bundle savedInstance) {
		super.initSelectedDay(savedInstance);
		
		if (getArguments() != null) {
			venue = getArguments().getString("venue", "ALL"); //$NON-NLS-1$
			// A blank venue, as when none is configured, means all venues.
			if (AppUtils.isBlank(venue)) {
				venue = "ALL";
			}
		}
	}
	
	
	@Override
	protected void updateSelectedDayLabel() {
		((BaseOmaAdapter) adapter).setFilter(venue);
	}
	
}
