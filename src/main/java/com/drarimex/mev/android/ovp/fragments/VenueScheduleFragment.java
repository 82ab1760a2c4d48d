/*
 * Schedule screen with two tabs, video sessions and interviews, each given the discipline and a
 * venue code in its arguments. With no sport or "GL", onViewCreated shows a venue spinner built
 * from AppConfig.getPhotoList() with an "ALL" entry first, selects the configured venue, and
 * onItemSelected pushes each later choice into both tabs. With any other sport the spinner and its
 * parent are hidden and the venue is forced to "ALL".
 */
package com.drarimex.mev.android.ovp.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.List;

public class VenueScheduleFragment extends SportScheduleFragment implements AdapterView.OnItemSelectedListener  {
	public static final String TAG = ContactsFragment.class.getSimpleName();

	private String selectedVenue;
	
	/**
	 * Loading sports here only builds the tabs.
	 */
	@Override
	protected void loadSports(){
		setupTabs();
	}


	@Override
	public String getTitleKey() {
		// Example: null or "GL" gives MENU.SCHEDULE; any other code gives MENU.SPORTS.
		if (sport == null || "GL".equals(sport)) {
			return ("MENU.SCHEDULE");
		}
		return ("MENU.SPORTS");
	}

	 @Override
	 public int getTitleResId() {
		 if (sport == null || "GL".equals(sport)) {
			 return(OvpStringIds.main_schedule);
		 }
		return (OvpStringIds.main_sports);
	 }
	 
	 @Override
	 public String getFallbackKey() {
			return("SCD,SCV");
	 }

	@Override
	public int getLayoutRes() {
		return (LayoutIds.schedule_sports_view_oma);
	}


	 
	 

	 @Override
	protected void addByDateTab(){
		// For a specific sport the venue filter is dropped, overriding the configured venue.
		if (sport != null && !"GL".equals(sport)) {
			selectedVenue="ALL";
		}

		Bundle arguments = new Bundle();
		arguments.putString("discipline", sport);
		arguments.putBoolean("byEvent", false);
		arguments.putString("venue", selectedVenue);
		// The venue stored here is the one the tab's fragment starts with; onItemSelected updates
		// it later.
		addTabWithIcon("scD", OvpStringIds.oma_video_sessions, "OMA.VIDEOSESSIONS", DrawableRes.icon_sessions_white, VenueScheduleFragment2.class, arguments);
	}

	 @Override
	protected void addByEventTab(){
		if (sport != null && !"GL".equals(sport)){
			selectedVenue="ALL";
		}
		
		Bundle arguments=new Bundle();
		arguments.putString("discipline", sport);
		arguments.putBoolean("byEvent", false);
		arguments.putString("venue", selectedVenue);
		// The interviews tab gets the same discipline, byEvent and venue arguments as the sessions
		// tab.
		addTabWithIcon("scE", OvpStringIds.oma_interviews, "OMA.INTERVIEWS", DrawableRes.but_microphone_on, InterviewFragment.class, arguments);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			// position indexes the spinner's list, where 0 is the "ALL" entry added in
			// onViewCreated.
			this.selectedVenue = ((ParentOrderItem)parent.getItemAtPosition(position)).getCode();
			// A tab's fragment made later, or whose view is made again, reads the venue from its arguments.
			getTabHost().getTabArguments("scD").putString("venue", selectedVenue);
			getTabHost().getTabArguments("scE").putString("venue", selectedVenue);
			((VenueScheduleFragment2)getTabHost().findFragment("scD")).setVenue(selectedVenue);
			((VenueScheduleFragment2)getTabHost().findFragment("scE")).setVenue(selectedVenue);
		} catch (Exception e) {
			// Any failure (cast, missing tab or missing fragment) is only logged; updates made
			// before it stay in place.
			Log.e(TAG, "error selecting venue at position " + position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}

	@Override
	public void onTabChanged(String tabId) {
		// Do nothing
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		// Loaded before super.onViewCreated so anything reading selectedVenue during the parent's
		// setup sees the configured venue.
		selectedVenue = AppConfig.getVenue();
		super.onViewCreated(view, savedInstanceState);
						
		if (this.sport == null || "GL".equals(this.sport)) {
			view.findViewById(OvpViewIds.back_layout).setVisibility(View.GONE);
			view.findViewById(OvpViewIds.venues).setVisibility(View.VISIBLE);

			List<ParentOrderItem> venues = AppConfig.getPhotoList();
			// Putting "ALL" first makes index 0 the fallback that findSelectedVenueIndex returns.
			venues.add(0, new ParentOrderItem("ALL", "All Venues"));
			VenueComboAdapter venuesAdapter = new VenueComboAdapter(getContext(), LayoutIds.support_simple_spinner_dropdown_item, venues, false);
			venuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner spinner = (Spinner) view.findViewById(OvpViewIds.venues);
			spinner.setAdapter(venuesAdapter);
			
			int position = findSelectedVenueIndex(venues);
			spinner.setSelection(position);
			// The selection is set before the listener is attached.
			spinner.setOnItemSelectedListener(this);
			spinner.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), ColorResources.black), PorterDuff.Mode.SRC_ATOP);
			// Normalises the field to the code actually shown, e.g. a configured venue absent from
			// the list selects index 0 and becomes "ALL".
			selectedVenue = venues.get(position).getCode();
		} else {
			// A blank configured venue falls back to "ALL" so the tabs always get a code.
			if(AppUtils.isBlank(selectedVenue)){
				selectedVenue = "ALL";
			}
			view.findViewById(OvpViewIds.back_layout).setVisibility(View.VISIBLE);
			view.findViewById(OvpViewIds.venues).setVisibility(View.GONE);
			((View)view.findViewById(OvpViewIds.venues).getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Linear scan for the first item whose code equals selectedVenue; a null list, a null venue or
	 * no match all return 0.
	 */
	private int findSelectedVenueIndex(List<ParentOrderItem> venues) {
		if (venues != null && selectedVenue != null) {
			int index = 0;
			for (ParentOrderItem sl: venues) {
				if (selectedVenue.equals(sl.getCode())) {
					return index;
				}
				index++;
			}
		}
		return 0;
	}
	

	/**
	 * Both result callbacks ignore their arguments.
	 */
	@Override
	public void onResult(List<UnitBean> result) { /*empty*/ }
	@Override
	public void onResult(Object object, List<UnitBean> result) { /*empty*/ }

}
