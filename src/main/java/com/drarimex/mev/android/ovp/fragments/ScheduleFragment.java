/*
 * Schedule menu entry: a VenueScheduleFragment whose title and key never depend on the sport.
 */
package com.drarimex.mev.android.ovp.fragments;

import com.drarimex.mev.android.ovp.OvpStringIds;

public class ScheduleFragment extends VenueScheduleFragment {
	@Override
	public int getTitleResId() {
		return OvpStringIds.main_schedule;
	}

	@Override
	public String getTitleKey() {
		return ("MENU.SCHEDULE");
	}	
}
