/*
 * Lists notification categories read from NotificationDao in a RecyclerView. onViewCreated reads
 * the categories, then builds the adapter around that list. When the base class reports an update,
 * AppConfig.reloadCategories is started with this fragment as listener, and onDataLoaded reads the
 * DAO again and gives the new list to the adapter.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.OmaNotificationsAdapter;
import com.drarimex.mev.android.ovp.database.NotificationDao;
import com.drarimex.mev.android.ovp.database.data.TextEntry;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;

import java.util.List;

public class NotificationsFragment extends BackableFragment implements DataLoadListener{

	public static final String LOG_TAG = NotificationsFragment.class.getSimpleName();

	/**
	 * Replaced wholesale on each read, and the same list object is handed to the adapter.
	 */
	private List<TextEntry> categories;
	
	private RecyclerView recyclerView;
	
	private OmaNotificationsAdapter categoryAdapter;
	

	/**
	 * A new DAO is made on each call, and its findAll result is cast to text entries.
	 */
	private void loadCategories() {
		NotificationDao appDao = new NotificationDao();
		categories = (List<TextEntry>) appDao.findAll();
	}
	
	@Override
	public int getTitleResId() {
		return OvpStringIds.main_notifications;
	}
	
	@Override
	protected void onDataUpdated(String key, UpdateInfo info) {
		// The key and info are ignored, so every update triggers a reload that ends in
		// onDataLoaded.
		AppConfig.reloadCategories(null, null, this);
	}


	@Override
	public void onDataLoaded(List<?> list) {
		// The list passed in is ignored, and the DAO is read again instead.
		loadCategories();
		// The adapter exists only after setupRecyclerView has run.
		categoryAdapter.setNotifications(categories);
	}
	
	public void setupRecyclerView() {
		// Needs getView() to be non-null, so it may run only after onCreateView has returned the
		// layout.
		recyclerView = (RecyclerView)getView().findViewById(OvpViewIds.notifications_recyclerview);		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
		recyclerView.setLayoutManager(layoutManager);
		
		categoryAdapter = new OmaNotificationsAdapter(getContext(), categories);
		// Blocking descendant focus keeps the row views from taking focus.
		recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		recyclerView.setAdapter(categoryAdapter);
	}

	@Override
	public String getDefaultCode() {
		return "CATEGORIES";
	}


	@Override
	public String getFallbackKey() {
		return "CATEGORIES";
	}

	@Override
	public String getTitleKey() {
		return "MENU.PREFS";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here, since the container is only used for layout parameters.
		return inflater.inflate(LayoutIds.layout_oma_notifications, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Categories are read before setup so the adapter is built with data.
		loadCategories();
		setupRecyclerView();
	}
	
	
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		// This runs after onViewCreated, so when a bundle exists the adapter created there is
		// replaced by a new one over the same list.
		super.onViewStateRestored(savedInstanceState);
		Bundle args = savedInstanceState;
		if (args == null) {
			args = getArguments();
		}
		if (args != null) {
			if (categories != null) {
				setupRecyclerView();
			}			
		}
	}


}
