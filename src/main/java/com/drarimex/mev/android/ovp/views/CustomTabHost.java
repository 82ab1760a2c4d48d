package com.drarimex.mev.android.ovp.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class CustomTabHost extends FragmentTabHost{
	
	private int currentTab = 0;
	private Activity activity;
	private Map<Integer, Class> tabActivities = new HashMap<Integer, Class>();
	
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
			((FragmentActivity)this.activity).getSupportFragmentManager().c();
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
}
