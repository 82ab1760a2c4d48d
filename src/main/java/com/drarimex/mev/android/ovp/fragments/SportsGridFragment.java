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
import com.drarimex.mev.android.ovp.utils.AppPreferences;

/**
 * Sports grid. onStart and onStop here are ActionCallback callbacks taking the sport item,
 * overloads separate from the Fragment lifecycle methods.
 */
public class SportsGridFragment extends BackableFragment implements ActionCallback {

	
	@Override
	public int getTitleResId() {
		return OvpStringIds.main_sports;
	}

	@Override
	public void onStart(String item) {
		// A tile picked becomes a favourite, while onStop drops one picked again.
		AppPreferences.addSport(getActivity(), item);
	}

	@Override
	public void onStop(String item) {
		AppPreferences.removeSport(getActivity(), item);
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		((GridView)getView().findViewById(OvpViewIds.gridview_sport)).setAdapter(new ThemedSportAdapter(getActivity(), this, true));
	}

}
