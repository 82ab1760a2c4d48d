/*
 * Grid variant of the main screen. It reuses the drawer activity machinery but turns drawer, tab
 * and badge hooks into no-ops, and navigates with a toolbar and a stack of BackableFragments
 * rooted at HomeFragment. The toolbar navigation icon is kept in sync with the top fragment: a
 * transparent, inert icon on HomeFragment and a working back icon elsewhere. Notification counts
 * are shown through HomeFragment's counter drawable rather than a badge.
 */
package com.drarimex.mev.android.ovp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.MenuIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.HelpFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.Notification;
import com.drarimex.mev.android.ovp.services.SnsTopicManager;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MainGridActivity extends MainDrawerMobileActivity {
	
	@Override
	protected void updateLoginMenu() {
	
	}
	
	@Override
	public void onRefresh() {
		// On the first pending OMA run, the topic is recorded and subscribed once; then the flag
		// is set so later refreshes skip it.
		if (AppPreferences.isFirstOmaRunPending(this)) {
			initNotificationsAdapter();
			
			AppPreferences.setFirstOmaFlag(this, true);
		}
		
		// dismiss loading dialog
		if(loadingDialog != null && loadingDialog.isShowing()) {
    		// Dismissing the loading dialog also notifies AppConfig, but only when the dialog was
    		// actually showing.
    		loadingDialog.dismiss();
    		
    		AppConfig.onLoadingDismissed(this, this);
    	}
		// pending video
		if (!AppUtils.isBlank(pendingUvi)) {
			// A video requested before loading finished is mounted now that data is ready.
			mountVideoIfAllowed();
		}
	}
	
    @Override
	protected int getLayoutId() {
		return LayoutIds.activity_main_grid;
	}
	
	@Override
	protected void initDrawer() {
		// nothing to do
	}
	
	private void initNotificationsAdapter() {
		// Adds the topic id to the stored "OmaNewNotifications" set and subscribes the device to
		// the same SNS topic.
		AppPreferences.addToStringSet(this, "1111111111", "OmaNewNotifications");
   		
   		// subscribe topic OMA notifications
		SnsTopicManager.subscribeTopic(this, "1111111111");	
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		flipperView = (ImageView) findViewById(OvpViewIds.flipper);
		adWebView = (WebView) findViewById(OvpViewIds.ad_webview);
		
		// A non-empty saved state restores the notification text and drawable and re-finds the
		// current fragment. A fresh start runs setup, shows loading and opens HomeFragment.
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			
			notificationsText = savedInstanceState.getParcelable("spanNotification");
			notificationsDrawable = savedInstanceState.getParcelable("notificationsDrawable");
			
			findCurrentFragment();

			updateNotificationsIcon();
			
		} else {
			onSetupComplete(); // finish setup here
				
			// show main progress loading
			showLoadingDialog();
			 
	        // set venue when loaded in db
		   	AppConfig.setVenueCallback(this);
	        
	    	initSpanNotifications();
	    	
	   		Fragment fragment = new HomeFragment();
	    	fragment.setArguments(new Bundle());
	   		showFragmentAt((BackableFragment)fragment, ((BackableFragment)fragment).getTitleResId());
		}
		
		// always make the navigation icon clickable
		
		findViewById(OvpViewIds.toolbar_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toolbar logo always clears the back stack and returns to a new HomeFragment.
				clearBackStack();
				
				Fragment fragment = new HomeFragment();
		    	fragment.setArguments(new Bundle());
		   		showFragmentAt((BackableFragment)fragment, ((BackableFragment)fragment).getTitleResId());
			}
		});
    	
		CharSequence title = toolbar.getTitle();
		
		final ArrayList<View> outViews = new ArrayList<View>(1);
		
		// Locates the TextView that renders the toolbar title by matching its text. Only the first
		// match is re-laid out to center vertically with bottom padding.
		toolbar.findViewsWithText(outViews, title, TextView.FIND_VIEWS_WITH_TEXT);
		
		if (!outViews.isEmpty()) {
		   
			 Toolbar.LayoutParams lp;
		   
			 TextView titleTextView = (TextView) outViews.get(0);
			 
			 titleTextView.setGravity(Gravity.CENTER);
			 
			 lp = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
			 lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			 lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			 	
			 // assign the gravity argument, not to TextView, but to it's layout params
			 lp.gravity = Gravity.CENTER_VERTICAL;
			 titleTextView.setPadding(0, 0, 0, 20);
			 
			 toolbar.requestLayout();
		}
	}
	
	@Override
	public void resetPrefsTab() {
		// nothing to do
	}

	@Override
	public void resetHelpTab() {
		// nothing to do
	}
	
	@Override
	public void highlightPrefsTab() {
		// nothing to do		
	}
	
	@Override
	public void highlightHelpTab() {
		// nothing to do
	}
	
	@Override
	public void showFragmentAt(BackableFragment fragment, int title) {
		// After the base class shows the fragment, the navigation icon is updated: HomeFragment
		// gets a transparent icon with no click action, and any other fragment gets a back icon
		// that calls onBackPressed.
		super.showFragmentAt(fragment, title);
		
		// update navigation icon on change of fragment
		if (fragment instanceof HomeFragment) {
			toolbar.setNavigationIcon(DrawableRes.ico_back_transparent);
			
			toolbar.setNavigationOnClickListener(null);
			
		} else {
			toolbar.setNavigationIcon(DrawableRes.ico_back);
			
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	
	@Override
	protected void updateNotificationsIcon() {
		// Walks fragments from last to first and pushes the current counter drawable into every
		// HomeFragment found.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		
		if (fragments != null && !fragments.isEmpty()) {
			
			for (int i = (fragments.size()-1); i >= 0; i--) {
				Fragment fragment = fragments.get(i);
				
				if (fragment instanceof HomeFragment) {
					((HomeFragment)fragment).setCounterDrawable(notificationsDrawable);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		AppUtils.isTablet10(this);
		
		// After the pop, returning to HomeFragment restores the inert transparent navigation icon.
		if (findTopFragment() instanceof HomeFragment) {
			toolbar.setNavigationIcon(DrawableRes.ico_back_transparent);
			toolbar.setNavigationOnClickListener(null);
		}
		
		// Only a positive title resource updates the toolbar; the live counter menu is visible
		// only when that title is main_live.
		int title = findTopFragment().getTitleResId();
	
		if (title > 0) {
			toolbar.setTitle(findTopFragment().getTitleResId());
			if (OvpStringIds.main_live != title) {
				findViewById(OvpViewIds.live_counter_menu).setVisibility(View.GONE);
			} else {
				findViewById(OvpViewIds.live_counter_menu).setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onStarted() {
		updateLoginMenu();

		// A default access key means no user session, so the app restarts and this screen closes;
		// otherwise HomeFragment is shown.
		if (AppConfig.hasDefaultAccessKey(this)) {
			MyApp.getInstance().restartApp();
			finish();
		} else {
	   		Fragment fragment = new HomeFragment();
	    	fragment.setArguments(new Bundle());
	   		showFragmentAt((BackableFragment)fragment, ((BackableFragment)fragment).getTitleResId());
		}
	}

	@Override
	protected void updateNotificationsBadge(int size) {
		// nothing to do
	}
	
	@Override
	public void onTextChanged(String text) { }

	@Override
	public void onLoaded(List<Notification> notifications) { }
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.main_menu_oma, menu);
        
        return true;
    }
    
    @Override
   	public boolean onOptionsItemSelected(MenuItem item) {
       	boolean ret = true;
       	// Help either opens an external URL (logged as the HELP screen) or pushes HelpFragment.
       	// Every other item is handled by the parent, whose return value is passed through.
       	if (OvpViewIds.menu_help == item.getItemId()) {
       		if (AppConfig.isExternalHelp()) {
       			// show external url help
       	        AnalyticsManager.loadScreen("HELP");
       	        
               	AppConfig.openUrl(MainGridActivity.this, AppConfig.getHelpUrl());
       		} else {
	       		Fragment fragment = new HelpFragment();
	        	fragment.setArguments(new Bundle());
	       		showFragmentAt((BackableFragment)fragment, OvpStringIds.main_help);
       		} 
       	} else {
       		ret = super.onOptionsItemSelected(item);
       	}
       	
       	return ret;
       }
}
