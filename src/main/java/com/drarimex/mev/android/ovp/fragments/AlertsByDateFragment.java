/*
 * Shows the alerts for one day on top of CalendarDayFragment, which handles day selection and
 * calls executeLoad with a URL. This class supplies the layout, update prefix, update marker and
 * data key, and executeLoad starts a ListTask that reports back to onResult. When the fragment has
 * a view, onResult shows the elements and binds them to a new AlertOmaAdapter. When there is no
 * view, the elements go to cacheDayResults instead.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.AlertOmaAdapter;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.ListTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

/**
 * Shows the alerts of the selected day.
 */
public class AlertsByDateFragment extends CalendarDayFragment {

	private static final String TAG = AlertsByDateFragment.class.getSimpleName();

	private RecyclerView recyclerView;
	private AlertOmaAdapter alertsAdapter;

	@Override
	public int getTitleResId() {
		return OvpStringIds.alerts;
	}

	@Override
	protected AsyncTask executeLoad(Bundle args, boolean showProgress, String url) {
		// The task is returned to the caller of executeLoad once it has been handed to MyApp for
		// execution.
		ListTask task = new ListTask(getActivity(), this, showProgress);
		MyApp.executeTask(task, url);
		return task;
	}

	@Override
	public void onResult(List<PrintableElement> elements) {
		if (getView() != null) {
			showResults(elements);

			// Each result set gets a new layout manager and adapter instead of updating the old
			// ones, so onRefresh only touches the adapter from the latest result.
			recyclerView = (RecyclerView)getView().findViewById(OvpViewIds.alerts_recycler_view);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

			alertsAdapter = new AlertOmaAdapter(getActivity(), elements);
			recyclerView.setAdapter(alertsAdapter);
		} else {
			cacheDayResults(elements);
		}
	}
	
	@Override
	public void onRefresh() {
		Log.i(TAG, "Updating the " + TAG + " Fragment!");
		// The adapter stays null until a result has arrived while a view existed.
		if (alertsAdapter != null) {
			alertsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.alerts_view;
	}

	@Override
	protected String getUpdatePrefix() {
		// The prefix includes the selected day key, so it changes whenever a different day is
		// selected.
		return AppConfig.getAlertsUrl(getSelectedDayKey());
	}

	@Override
	protected String getUpdateMarker() {
		return "ALERTS.";
	}

	@Override
	public String getDefaultCode() {
		return "ALERTS";
	}

	@Override
	public String getFallbackKey() {
		return "ALR";
	}

	@Override
	protected String getDataKey() {
		return "AL";
	}
	
	@Override
	public String getTitleKey() {
		return "MENU.ALERTS";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Writes the fragment's state into its own arguments bundle on every pause.
		onSaveInstanceState(getArguments());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// After the view state is restored the no-results state is shown; onResult replaces it
		// once elements arrive.
		showNoResults();
	}
}
