/*
 * Hosts two MedalsFragment2 tabs, "mec" for the overall table and "mes" for medals by sport, told
 * apart only by the "bySport" argument. onDataUpdated routes the "MDL" tag to a refresh of the
 * overall tab and "MDD" to a reload of the by-sport tab with the updated path; getFallbackKey
 * lists those same two tags. The screen also shows an optional back button. Its visibility and
 * target item are kept across recreation in the saved state, or taken from the fragment arguments
 * when there is none.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class MedalsTabsFragment extends TabHostFragment implements TabHost.OnTabChangeListener {

	/**
	 * Tag of the tab last reported by onTabChanged; starts at the overall tab.
	 */
	private String selectedTab = "mec";
	private int backItem;
	/**
	 * True by default, so the back button shows unless a bundle says otherwise.
	 */
	private boolean hasBack = true;

	public MedalsTabsFragment() {}

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_medals;
	}

	@Override
	protected void onDataUpdated(String tag, UpdateInfo updatedInfo) {
		if ("MDL".equals(tag)) {
			// Tags must match those given to addTab in setupTabs; the null check covers the case
			// where no fragment is held under that tag, and the update is then dropped.
			MedalsFragment2 fragment = (MedalsFragment2) getChildManager().findFragmentByTag("mec");
			if (fragment != null) {
				fragment.refreshMedals();
			}
			
		} else if ("MDD".equals(tag)) {
			MedalsFragment2 fragment = (MedalsFragment2) getChildManager().findFragmentByTag("mes");
			if (fragment != null) {
				fragment.loadSportMedals(updatedInfo.getPath());
			}
		}
	}

	@Override
	protected void setupTabs() {
		// Each tab gets its own Bundle, so the two "bySport" values stay separate.
		Bundle args = new Bundle();
		args.putBoolean("bySport", false);
		addTab("mec", OvpStringIds.overall,
				"MED_OVERALL", MedalsFragment2.class, args);

		args = new Bundle();
		args.putBoolean("bySport", true);
		addTab("mes", OvpStringIds.bysport,
				"MEDALS.ONE_SPORT", MedalsFragment2.class, args);
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.medals_by_noc_sports_view;
	}

	@Override
	public String getDefaultCode() {
		return "MEDALS";
	}

	@Override
	public String getFallbackKey() {
		return "MDL,MDD";
	}

	@Override
	public String getTitleKey() {
		return "MENU.MEDALS";
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewCreated; the same keys are read from the arguments when there is no
        // saved state.
        outState.putBoolean("hasBack", hasBack);
        outState.putInt("backItem", backItem);
        
    }

	@Override
	public void onTabChanged(String tabId) {
		this.selectedTab = tabId;
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.sport_sel_desc), "WMEDALS.MEDALS");
		ImageView icon = (ImageView) view.findViewById(OvpViewIds.sport_sel_image);
		icon.setImageResource(DrawableRes.ico_medal_medals);
     
		// Without saved state the arguments are read instead, so a caller can set "hasBack" and
		// "backItem" when it first creates the fragment.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		   // A missing bundle and a missing key both mean true.
		   hasBack = savedInstanceState == null || savedInstanceState.getBoolean("hasBack", true);
		    if (hasBack) {
		        view.findViewById(OvpViewIds.back_layout).setVisibility(View.VISIBLE);
		        
		        if (AppUtils.isTablet(getActivity())) {
		        	TextView text = (TextView) view.findViewById(OvpViewIds.back);
		        	text.setText(DatabaseCache.translate("BACK", OvpStringIds.back, getContext()));
		        } 
		        view.findViewById(OvpViewIds.back).setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                getActivity().onBackPressed();
		            }
		        });
		        // The restored backItem is passed on by replacing the activity's intent with a new
		        // one that carries only that extra.
		        if (savedInstanceState != null) {
		            if (savedInstanceState.containsKey("backItem")) {
		                backItem = savedInstanceState.getInt("backItem");
		                Intent intent = new Intent();
		                intent.putExtra("backItem", backItem);
		                getActivity().setIntent(intent);
		            }
		        }
		    } else {
		        view.findViewById(OvpViewIds.back_layout).setVisibility(View.GONE);
		    }
	}
}
