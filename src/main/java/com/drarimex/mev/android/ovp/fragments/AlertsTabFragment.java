/*
 * Hosts the two alert tabs, by date and by category, each given its own arguments bundle.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;

public class AlertsTabFragment extends TabHostFragment {

	public static final String TAG = AlertsTabFragment.class.getSimpleName();

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_alerts;
	}

	@Override
	protected void setupTabs() {
		Bundle args = new Bundle();
		// Only the by-date tab gets the "AL" discipline. The category tab starts with an empty
		// bundle, which AlertsByCategoryFragment fills with the chosen category when it pauses.
		args.putString("discipline", "AL");

		addTab("alD", OvpStringIds.byDate, "ALERT.BY_DATE", AlertsByDateFragment.class, args);
		Bundle argsCat = new Bundle();
		addTab("alC", OvpStringIds.byCategory, "ALERT.BY_CATEGORY", AlertsByCategoryFragment.class, argsCat);
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.alerts_layout;
	}

	@Override
	public String getTitleKey() {
		return "MENU.ALERTS";
	}
}
