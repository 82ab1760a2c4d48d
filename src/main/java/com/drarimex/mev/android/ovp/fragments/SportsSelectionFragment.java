/*
 * Shows a grid of sports and, when one is picked, opens a schedule fragment for it through the
 * hosting FragmentHost. The picked sport and the grid's first visible position go into the new
 * fragment's arguments, and the position is also kept in this fragment's own arguments so
 * onViewStateRestored can scroll the grid back. When saved state holds "sport", onViewCreated
 * skips the grid adapter and opens the schedule again straight away.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.ThemedSportAdapter;
import com.drarimex.mev.android.ovp.callbacks.ActionCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;

/**
 * Sports grid that opens a schedule for the chosen sport: the venue schedule when AppConfig.isOma()
 * is true, the sport schedule otherwise.
 */
public class SportsSelectionFragment extends BackableFragment implements ActionCallback {
	
	private String selectedSport;
	
	@Override
	public int getTitleResId() {
		return OvpStringIds.main_sports;
	}

	@Override
	public void onStart(String item) {
		selectedSport = item;

		// Kept in this fragment's own arguments because onViewCreated reads the sport back from
		// there, not from the saved state, when reopening the schedule.
		getArguments().putString("sport", selectedSport);

		BackableFragment frag;

		if (AppConfig.isOma()) {
			frag = new VenueScheduleFragment();
		} else {
			frag = new SportScheduleFragment();
		}
		
		Bundle data = new Bundle();		
		data.putSerializable("sport",selectedSport);
		// The grid position travels with the sport so the new fragment's arguments carry both.
		data.putInt("grid_sport_position", ((GridView)getView().findViewById(OvpViewIds.gridview_sport)).getFirstVisiblePosition());
		frag.setArguments(data);
		((FragmentHost)getActivity()).showFragment(frag);
	
	}

	@Override
	public void onStop(String item) {
		// Both callbacks open the schedule, so picking a tile again behaves the same as the first
		// pick.
		onStart(item);
	}
	
	@Override
	public String getDefaultCode() {
		return "SPORTS";
	}

	@Override
	public String getTitleKey() {
		return "MENU.SPORTS";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		return inflater.inflate(LayoutIds.sports_view, container, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (getArguments() == null) {
			setArguments(new Bundle());
		}

		// Kept in the arguments so onViewStateRestored can scroll back to this row when the view
		// is built again.
		int pos = ((GridView)getView().findViewById(OvpViewIds.gridview_sport)).getFirstVisiblePosition();

		getArguments().putInt("grid_sport_position", pos);


	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(selectedSport != null) outState.putString("sport", selectedSport);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if(savedInstanceState != null && savedInstanceState.containsKey("sport")) {
			selectedSport = getArguments().getString("sport");
            // On this path the grid gets no adapter; the schedule for the stored sport is opened
            // again at once.
            onStart(selectedSport);
		} else {
			selectedSport = null;
			if (getArguments() != null) getArguments().remove("sport");
			((GridView)getView().findViewById(OvpViewIds.gridview_sport)).setAdapter(new ThemedSportAdapter(getActivity(), this, false));
		}
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if(getArguments() != null) {
			int pos = getArguments().getInt("grid_sport_position", 0);
			// Position 0 is already the top of the grid, so only a later position needs
			// setSelection.
			if (pos > 0) ((GridView)getView().findViewById(OvpViewIds.gridview_sport)).setSelection(pos);
		}
		
	}
}
