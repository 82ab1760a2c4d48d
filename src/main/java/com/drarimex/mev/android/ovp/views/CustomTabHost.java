package com.drarimex.mev.android.ovp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class CustomTabHost extends FragmentTabHost{
	
	private int currentTab = 0;
	private Activity activity;
	private Map<Integer, Class> tabActivities = new HashMap<Integer, Class>();
	private FragmentManager fragmentManager;
	/** The arguments of each tab's fragment, by tab tag. */
	private Map<String, Bundle> tabArguments = new HashMap<String, Bundle>();
	
	public CustomTabHost(Context context) {
		super(context);
	}
	
	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setActivityReference(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		if(this.activity != null) {
			((FragmentActivity)this.activity).getSupportFragmentManager().popBackStack();
		}
		
		super.onTabChanged(tabId);
	}
	
	/**
	 * An index with an entry in tabActivities starts that activity instead of switching tabs;
	 * currentTab records the index in both cases.
	 */
	@Override
	public void setCurrentTab(int index) {
		if(this.activity != null && tabActivities.containsKey(index)) {
			Intent intent = new Intent(activity, tabActivities.get(index));
			activity.startActivity(intent);
		}
		else{
			super.setCurrentTab(index);
		}
		currentTab = index;
	}

	@Override
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup(context, manager, containerId);
		this.fragmentManager = manager;
	}

	@Override
	public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		tabArguments.put(tabSpec.getTag(), args);
		super.addTab(tabSpec, fragmentClass, args);
	}

	/** The fragment of the tab tagged tag, or null while that tab has not been opened. */
	public Fragment findFragment(String tag) {
		return fragmentManager.findFragmentByTag(tag);
	}

	/** The arguments that the fragment of the tab tagged tag is made with, when it is opened later too. */
	public Bundle getTabArguments(String tag) {
		return tabArguments.get(tag);
	}
}
