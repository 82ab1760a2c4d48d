/*
 * Uses the same grid as the most-watched screen, but is fed from the user's-country URL and laid
 * out in five columns, which also means onResult never removes a MedalWidgetView at index 2.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;

public class MyCountryFragment extends MostWatchedFragment {

	public MyCountryFragment() {
	}

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_my_country;
	}

	@Override
	protected String getUrl(Bundle savedInstanceState) {
		return AppConfig.getMyCountryUrl();
	}

	@Override
	protected boolean showsThreeColumns() {
		return false;
	}

	@Override
	public String getDefaultCode() {
		return "MY_COUNTRY";
	}

	@Override
	public String getTitleKey() {
		return "MENU.MY_COUNTRY";
	}
	
	/**
	 * Without a chosen country, opens the preferences to pick one.
	 */
	 @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
		
	        // super.onViewCreated runs only when a country is set, so none of the base view setup
	        // happens while the preferences screen is shown.
	        if (AppUtils.isBlank(AppPreferences.getCountry(getActivity())))
	        {
	            PreferencesFragment fragment = new PreferencesFragment();
	            final Intent intent = new Intent();
	            // The flag goes on a new Intent that replaces the activity's current one, dropping
	            // any extras it held.
	            intent.putExtra("myCountry", true);
	            getActivity().setIntent(intent);
	            ((FragmentHost) getActivity()).showFragment(fragment);
	        }
	        else
	        {
	        super.onViewCreated(view, savedInstanceState);
	        }
	 }
}
