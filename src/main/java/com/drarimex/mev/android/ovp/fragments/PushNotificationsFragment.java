/*
 * Builds the push-notification settings screen: a search bar whose results list appears once at
 * least two characters are typed, switches for live-text and general push notifications, and three
 * grids of subscribed athletes, teams and events loaded from preference string sets. onViewCreated
 * wires every view, fills the grids and ends by sizing them and setting the translated labels. An
 * item picked from search comes back through onDataReady, which subscribes it with this fragment
 * and closes the search. addSelection and the add methods append a record to one grid and resize
 * it by hand, since grid heights are set from record counts rather than measured. When AppConfig
 * enables the postal-code section, the code is shown and re-read on every resume, with a button to
 * change it unless GPS is enabled.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.DataListener;
import com.drarimex.mev.android.ovp.adapters.SearchHistoryAdapter;
import com.drarimex.mev.android.ovp.adapters.SearchResultsAdapter;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.database.data.SportEventItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.services.SnsTopicManager;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.views.AdjustedLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationsFragment extends TabHostFragment implements DataListener {

	public static final String TAG = PushNotificationsFragment.class.getSimpleName();

	/**
	 * Assigned in onViewCreated only when the postal-code section is enabled; onResume writes to
	 * it under the same condition, so it is left null otherwise.
	 */
	private TextView postalCodeText;

	/**
	 * Hidden until the query has at least two characters, and hidden again by hideSearch once an
	 * item has been chosen.
	 */
	RecyclerView searchList;
	SearchView searchView;
	SearchResultsAdapter searchAdapter;

	private GridView athletesGrid;
	private GridView teamsGrid;
	private GridView eventsGrid;

	/**
	 * Each adapter holds the records of one preference list; its count drives the height of its
	 * grid in onRefresh and in the add methods.
	 */
	private SearchHistoryAdapter athletesAdapter;
	private SearchHistoryAdapter teamsAdapter;
	private SearchHistoryAdapter eventsAdapter;

	@Override
	public int getTitleResId() {
		return OvpStringIds.notifications;
	}

	@Override
	public String getTitleKey() {
		return ("MENU.PUSH_NOTIFICATIONS");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.push_notifications_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onViewCreated, so postalCodeText is already assigned here; reading
		// the zip code from preferences on each resume shows a value changed in the selection
		// screen once the user comes back.
		if (AppConfig.isGigyaEnabled()) {
			postalCodeText.setText(getString(OvpStringIds.your_postal_code) + " " + AppConfig.getZipcodeFromPrefs(getActivity()));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		searchList = (RecyclerView) view.findViewById(OvpViewIds.pushNotif_searchList);
		searchAdapter = new SearchResultsAdapter(getActivity(), this, true);
		AdjustedLinearLayout layoutManager = new AdjustedLinearLayout(getActivity(), LinearLayoutManager.VERTICAL, false);
		searchList.setLayoutManager(layoutManager);
		searchList.setAdapter(searchAdapter);
		// The list starts hidden, and the parent is asked to lay out again so the space it took
		// collapses.
		searchList.setVisibility(View.GONE);
		searchList.getParent().requestLayout();


		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView)view.findViewById(OvpViewIds.pushNotif_searchBar);
		// Shows the search field expanded rather than as a collapsed icon.
		searchView.setIconified(false);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				// Example: "" or "a" hides the list, "ab" filters the adapter and shows it; each
				// keystroke filters again.
				if (newText.length() <=1) { // if we have only one letter, the list must be removed
					searchList.setVisibility(View.GONE);
					searchList.getParent().requestLayout();
				} else if (newText.length() > 1) { // filter the results with the typed text
					searchAdapter.getFilter().filter(newText);
					searchList.setVisibility(View.VISIBLE);
				}
				return true;
			}
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting filters the adapter but leaves visibility as onQueryTextChange last
				// set it, so a one-letter submit filters a list that stays hidden.
				searchAdapter.getFilter().filter(query);
				return true;
			}
		});


		searchView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter or the search key only hides the soft keyboard, and returning true
				// consumes the event; any other key returns false so the view handles it as usual.
				if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});


		Switch enableLiveTextSwitch = (Switch)view.findViewById(OvpViewIds.pushNotif_enableLiveTextNotifications);
		// The stored state is applied before the listener is attached, so restoring it does not
		// fire a subscribe or unsubscribe.
		enableLiveTextSwitch.setChecked(AppPreferences.isPushLiveTextEnabled(getContext()));
		enableLiveTextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The topic subscription through SnsTopicManager and the stored preference change
				// together, so the switch reflects the subscription on the next visit.
				if (isChecked) {
					SnsTopicManager.subscribeTopic(MyApp.getContext(), "livetext");
					AppPreferences.setPushLiveTextEnabled(getContext(), true);
				} else {
					SnsTopicManager.unsubscribeTopic(MyApp.getContext(), "livetext");
					AppPreferences.setPushLiveTextEnabled(getContext(), false);
				}
			}
		});

		Switch enablePushNotificationsSwitch = (Switch)view.findViewById(OvpViewIds.pushNotif_enablePushNotifications);
		enablePushNotificationsSwitch.setChecked(AppPreferences.isPushNotificationsEnabled(getContext()));
		enablePushNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unlike the live-text switch, this one only stores the preference and calls no
				// topic manager.
				if (isChecked) {
					AppPreferences.setPushNotificationsEnabled(getContext(), true);
				} else {
					AppPreferences.setPushNotificationsEnabled(getContext(), false);
				}
			}
		});

		// INVISIBLE hides the live-text block but keeps its space in the layout, unlike GONE.
		if(!AppConfig.showLiveText()){
			view.findViewById(OvpViewIds.notification_live_text_content).setVisibility(View.INVISIBLE);
		}

		athletesGrid = (GridView)view.findViewById(OvpViewIds.pushNotif_athletesList);
		teamsGrid = (GridView)view.findViewById(OvpViewIds.pushNotif_teamsList);
		eventsGrid = (GridView)view.findViewById(OvpViewIds.pushNotif_eventsList);

		athletesAdapter = new SearchHistoryAdapter(getContext(), this);
		teamsAdapter = new SearchHistoryAdapter(getContext(), this);
		eventsAdapter = new SearchHistoryAdapter(getContext(), this);


		athletesGrid.setAdapter(athletesAdapter);
		teamsGrid.setAdapter(teamsAdapter);
		eventsGrid.setAdapter(eventsAdapter);

		// Index the contents from preferences
		List<String> athleteKeys = new ArrayList<>(AppPreferences.getStringSetFor(getContext(), "ListAthletes"));
		List<String> teamKeys = new ArrayList<>(AppPreferences.getStringSetFor(getContext(), "ListTeams"));
		List<String> eventKeys = new ArrayList<>(AppPreferences.getStringSetFor(getContext(), "ListEvents"));

		List<SubscribableItem> athletes = new ArrayList<>();
		List<SubscribableItem> teams = new ArrayList<>();
		List<SubscribableItem> events = new ArrayList<>();

		// Get full information from DB if exist
		ListingItem aItem = null;
		ListingItem tItem = null;
		SportEventItem eItem = null;
		// Every stored key yields a row: a key missing from DatabaseCache becomes a placeholder
		// item built with the key as both constructor arguments, so it still shows in its grid.
		for(String key : athleteKeys){
			aItem = DatabaseCache.getItem(key);
			if(aItem==null){
				aItem = new ListingItem(key, key);
				aItem.setType("A");
			}
			athletes.add(aItem);
		}
		for(String key : teamKeys){
			tItem = DatabaseCache.getItem(key);
			if(tItem==null){
				tItem = new ListingItem(key, key);
				tItem.setType("A");
			}
			teams.add(tItem);
		}
		for(String key : eventKeys){
			// Events are looked up with getEpisode instead of getItem, and their placeholders are
			// SportEventItem objects with no type set.
			eItem = DatabaseCache.getEpisode(key);
			if(eItem==null){
				eItem = new SportEventItem(key, key);
			}
			events.add(eItem);
		}

		// Updated the adapters
		athletesAdapter.setRecords(athletes);
		teamsAdapter.setRecords(teams);
		eventsAdapter.setRecords(events);


		// The postal-code section is shown only with this config flag; otherwise it is removed
		// from the layout with GONE.
		if(AppConfig.isGigyaEnabled()) {
			view.findViewById(OvpViewIds.zipcode_change_content).setVisibility(View.VISIBLE);
			postalCodeText = (TextView) view.findViewById(OvpViewIds.input_postal_code);

			// With GPS enabled the change button is hidden and its listener cleared, so it cannot
			// open the zip-code screen; without GPS it opens openZipCodeSelection.
			if (!AppConfig.isGpsEnabled(getActivity())) {
				view.findViewById(OvpViewIds.button_change_postal_code).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openZipCodeSelection();
					}
				});
				view.findViewById(OvpViewIds.button_change_postal_code).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(OvpViewIds.button_change_postal_code).setVisibility(View.INVISIBLE);
				view.findViewById(OvpViewIds.button_change_postal_code).setOnClickListener(null);
			}
		}else{
			view.findViewById(OvpViewIds.zipcode_change_content).setVisibility(View.GONE);
		}

		TextView versionText = (TextView) view.findViewById(OvpViewIds.app_version_number);
		try {
			// Reads this app's own versionName from the PackageManager; if the package lookup
			// fails the error is logged and the text keeps its layout value.
			PackageInfo pInfo = MyApp.getContext().getPackageManager().getPackageInfo(MyApp.getContext().getPackageName(), 0);
			String versionName = pInfo.versionName;
			versionText.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "There was a problem when getting the app version number", e);
		}

		// Runs after setRecords so the grids are sized to the loaded records, then sets the labels
		// on views that now exist.
		onRefresh();
		updateTexts();
	}

	@Override
	protected void setupTabs() {
		// A single placeholder tab with no icon (-1) and an empty title satisfies the tab host.
		addTab("empty",-1,"", EmptyTabFragment.class, null);
	}

	/**
	 * The add methods always size rows at 55dp, e.g. the first event added gives a 55dp grid,
	 * whereas onRefresh would give a single row 60dp.
	 */
	public void addEvent(SportEventItem item){
		eventsAdapter.getRecords().add(item);
		eventsAdapter.notifyDataSetChanged();
		eventsGrid.getLayoutParams().height = DisplayUtils.dpToPx(MyApp.getContext(), 55) * eventsAdapter.getCount();
	}

	public void addAthlete(ListingItem item){
		athletesAdapter.getRecords().add(item);
		athletesAdapter.notifyDataSetChanged();
		athletesGrid.getLayoutParams().height = DisplayUtils.dpToPx(MyApp.getContext(), 55) * athletesAdapter.getCount();
	}

	/**
	 * Maps the preference list name to the matching grid; the item must be a ListingItem for
	 * athletes and teams and a SportEventItem for events, or the cast throws, and an unknown type
	 * adds nothing.
	 */
	public void addSelection(SubscribableItem item, String type) {
		switch (type) {
			case "ListAthletes":
				addAthlete((ListingItem) item);
				break;
			case "ListTeams":
				addTeam((ListingItem) item);
				break;
			case "ListEvents":
				addEvent((SportEventItem) item);
				break;
		}
	}

	public void addTeam(ListingItem item){
		teamsAdapter.getRecords().add(item);
		teamsAdapter.notifyDataSetChanged();
		teamsGrid.getLayoutParams().height = DisplayUtils.dpToPx(MyApp.getContext(), 55) * teamsAdapter.getCount();
	}


	@Override
	public void onDataReady(SubscribableItem newItem) {
		// The item subscribes itself with this fragment passed in, then the results list is
		// collapsed and the search field closed.
		newItem.subscribe(getContext(), this);
		hideSearch();
	}

	@Override
	public void onRefresh() {
		// A single row gets a taller cell than the rows of a longer list
		if (athletesAdapter.getCount() > 0) {
			int heightDp = (athletesAdapter.getCount() == 1) ? 60 : 55;
			// Example: 3 athletes give 3 × dpToPx(55); 1 athlete gives 1 × dpToPx(60).
			athletesGrid.getLayoutParams().height = DisplayUtils.dpToPx(MyApp.getContext(), heightDp) * athletesAdapter.getCount();
		} else {
			// An empty grid gets 5 raw pixels, not dp.
			athletesGrid.getLayoutParams().height = 5;
		}
		if (teamsAdapter.getCount() > 0) {
			int heightDp = (teamsAdapter.getCount() == 1) ? 60 : 55;
			teamsGrid.getLayoutParams().height = DisplayUtils.dpToPx(MyApp.getContext(), heightDp) * teamsAdapter.getCount();
		} else {
			teamsGrid.getLayoutParams().height = 5;
		}
		if (eventsAdapter.getCount() > 0) {
			int heightDp = eventsAdapter.getCount() == 1 ? 60 : 55;
			eventsGrid.getLayoutParams().height = DisplayUtils.dpToPx(MyApp.getContext(), heightDp) * eventsAdapter.getCount();
		} else {
			eventsGrid.getLayoutParams().height = 5;
		}
	}

	/**
	 * Hides the results, relays the parent so their space collapses, then collapses the search
	 * view and drops focus so the keyboard's target goes away.
	 */
	public void hideSearch() {
		searchList.setVisibility(View.GONE);
		searchList.getParent().requestLayout();
		searchView.setIconified(true);
		searchView.clearFocus();
	}

	private void updateTexts() {
		// The platform's own id is looked up to reach the EditText inside SearchView, since its
		// hint cannot be set through the fields used here.
		int searchTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
		EditText searchTextView = (EditText) searchView.findViewById(searchTextId);

		// 10-inch tablets get a different translation key and fallback string from other devices.
		if (AppUtils.isTablet10(getContext())) {
			searchTextView.setHint(DatabaseCache.translate("PUSH.NOTIF.HINT.SEARCH", OvpStringIds.search_hint_notifications, getActivity()));
		} else {
			searchTextView.setHint(DatabaseCache.translate("PUSH.NOTIF.HINT.SEARCH.MOBILE", OvpStringIds.search_hint_mobile, getActivity()));
		}

		((TextView) getView().findViewById(OvpViewIds.push_notif_topic_search)).setText(DatabaseCache.translate("PUSH.NOTIF.TOPIC.SEARCH", OvpStringIds.pushNotif_searchTopic, getActivity()));
		((TextView) getView().findViewById(OvpViewIds.push_notif_activate)).setText(DatabaseCache.translate("PUSH.NOTIF.ACTIVATE", OvpStringIds.pushNotif_activate, getActivity()));
		((TextView) getView().findViewById(OvpViewIds.push_notif_live_text_activate)).setText(DatabaseCache.translate("PUSH.NOTIF.LIVE_TEXT", OvpStringIds.pushNotif_liveText, getActivity()));
		((TextView) getView().findViewById(OvpViewIds.push_notif_athletes)).setText(DatabaseCache.translate("PUSH.NOTIF.ATHLETES", OvpStringIds.pushNotif_athletes, getActivity()));
		((TextView) getView().findViewById(OvpViewIds.push_notif_teams)).setText(DatabaseCache.translate("PUSH.NOTIF.TEAMS", OvpStringIds.pushNotif_Teams, getActivity()));
		((TextView) getView().findViewById(OvpViewIds.push_notif_events)).setText(DatabaseCache.translate("PUSH.NOTIF.EVENTS", OvpStringIds.pushNotif_Events, getActivity()));
		((TextView) getView().findViewById(OvpViewIds.push_notif_version)).setText(DatabaseCache.translate("PUSH.NOTIF.VERSION", OvpStringIds.app_version_number_text, getActivity()));
	}

	/**
	 * Open next activity where user can select the zip code without using gps.
	 */
	final void openZipCodeSelection() {
		Intent zipCodeIntent = new Intent(getActivity(), AppConfig.getLoginActivityClass());
		// CLEAR_TOP finishes any activities above an existing instance of the target in the task;
		// the extras tell it which screen opened it and to show the zip-code layout.
		zipCodeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		zipCodeIntent.putExtra("ActivityFrom", TAG);
		zipCodeIntent.putExtra("currentLayout", "SelectZipCode");
		startActivity(zipCodeIntent);
	}

}
