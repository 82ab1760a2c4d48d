/*
 * Shows the home screen as PrintableElement items in an AsymmetricGridView, with the content
 * loaded from AppConfig.getHomeUrl() through the DataListFragment hooks. The list lives in
 * elements and is written both to the fragment arguments on pause and to the saved state under
 * "home_results", so the grid can be rebuilt without reloading. On the first restore, cached
 * elements from getCachedElements take precedence. Each rebuild wraps a PrintableElementAdapter in
 * an AsymmetricGridViewAdapter and picks grid mode 1 or 0. A "backItem" intent extra records a
 * position to scroll back to when the fragment resumes.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.PrintableElementAdapter;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridView;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridViewAdapter;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.IcsLinearLayout;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.widgets.MedalWidgetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends DataListFragment {
	private static final String TAG = HomeFragment.class.getSimpleName();

	/**
	 * Sentinel for "no back position"; a backItem of 999 is treated as absent.
	 */
	static int NO_ITEM=999;
	/**
	 * Position to scroll to on resume, or NO_ITEM once it has been used.
	 */
	int backPosition;

	private List<PrintableElement> elements;
	private PrintableElementAdapter elementsAdapter;
	private AsymmetricGridViewAdapter gridAdapter;
	AsymmetricGridView gridView;

	/**
	 * Stays true until the first onViewStateRestored; while it is true and a cache exists,
	 * loadInitialData skips loading.
	 */
	private boolean firstLoad = true;

	private void setupGrid() {
		gridView = (AsymmetricGridView) getView().findViewById(OvpViewIds.listView);
		elementsAdapter = new PrintableElementAdapter(getActivity(), this, elements);
		// The grid adapter wraps the element adapter; the mode is chosen before the adapter is
		// attached to the grid.
		gridAdapter = new AsymmetricGridViewAdapter(getActivity(), gridView, elementsAdapter);
		updateGridMode();
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
	}

	private void refreshMedalWidgets(){
		boolean isRemain = true;
		// isRemain stops the loop after the first MedalWidgetView, so only that one reloads its
		// medals.
		for (int i = 0; isRemain && i < elements.size(); i++) {
			PrintableElement element = elements.get(i);
			if (element instanceof MedalWidgetView) {
				((MedalWidgetView) element).loadMedals();
				isRemain = false;
			}
		}
	}
	private void updateGridMode() {
		// Mode 1 applies with more than two columns, or with two or more columns when the device
		// type is "big". For example, 2 columns on "big" gives 1, 2 columns otherwise gives 0, and
		// 3 columns gives 1.
		if ((gridView.getNumColumns() > 1 && "big".equals(gridView.getDeviceType())) || gridView.getNumColumns() > 2) {
			gridAdapter.setModeGridView(1);
		} else {
			gridAdapter.setModeGridView(0);
		}
	}

	private void scrollToBackPosition() {
		if (backPosition != NO_ITEM && gridView != null) {
			final Handler handler = new Handler();
			// Runs 100 ms later; run rechecks gridView and getContext() because the fragment may
			// be detached by then.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (gridView != null && getContext() != null) {
						gridView.setVisibility(View.VISIBLE);
						int rating = -1;
						// On 10-inch tablets each adapter row holds several items, so the row
						// index is found by summing the items in each row's child layouts.
						if (AppUtils.isTablet10(getContext())){
							// Advance row by row until the rows cover backPosition items
							for (int i = 0; i <= backPosition; ) {
								// For example, with backPosition 4 and rows of 3 items, row 0
								// brings i to 3 and row 1 brings it to 6, so the loop ends with
								// rating 1, and that row is selected.
								rating ++;
								IcsLinearLayout view = (IcsLinearLayout) gridView.getAdapter().getView(rating, null, gridView);

								if (view != null) {
									for (int j = 0; j <= view.getChildCount(); j++) {
										IcsLinearLayout view2 = (IcsLinearLayout) view.getChildAt(j);
										if (view2 != null) {
											i = i + view2.getChildCount();
										}
									}
								}
							}
							gridView.setSelection(rating);
						} else {
							gridView.setSelection(backPosition);
						}
						// Cleared so a later resume does not scroll again.
						backPosition = NO_ITEM;
					}
				}
			},100);
		}
	}

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_home;
	}

	@Override
	protected String getUrl(Bundle arguments) {
		return AppConfig.getHomeUrl();
	}

	@Override
	protected void onDataUpdated(String id, UpdateInfo update) {
		// getUrl ignores its argument, so passing null is harmless here.
		executeLoad(new Bundle(), false, getUrl(null));
	}

	@Override
	public void onResult(List<PrintableElement> elements) {
		// setupGrid needs getView(), so results that arrive without a view are dropped.
		if (getView() != null) {
			storeElements(elements);
			this.elements = elements;

			setupGrid();
		}
	}

	@Override
	protected boolean shouldSkipLoad(Bundle arguments) {
		// Returns true, meaning the load is skipped, when the arguments carry "home_results". It
		// also stores the current column count under "home_columns" for onViewStateRestored, and
		// consumes the backItem extra either way.
		if (arguments != null) {
			Parcelable[] elementArray = arguments.getParcelableArray("home_results");
			if (elementArray == null) {
				this.elements = null;
			} else {
				elements = new ArrayList<PrintableElement>();
				// Arrays.copyOf with PrintableElement[].class converts the Parcelable array into a
				// typed array; it throws ArrayStoreException if an entry is not a
				// PrintableElement.
				this.elements = Arrays.asList(Arrays.copyOf(elementArray, elementArray.length, PrintableElement[].class));
				refreshMedalWidgets();
				// Requires the view to exist already.
				arguments.putInt("home_columns", ((AsymmetricGridView)getView().findViewById(OvpViewIds.listView)).getNumColumns());
			}
		} else {
			this.elements = null;
		}

		int backItem = getActivity().getIntent().getIntExtra("backItem", NO_ITEM);
		if (backItem != NO_ITEM) {
			this.backPosition = backItem;
			// Removing the extra means the back position is used only once.
			getActivity().getIntent().removeExtra("backItem");
		} else {
			this.backPosition = NO_ITEM;
		}
		return elements != null;
	}

	@Override
	public void onRefresh() {
		Log.i(TAG, "Updating the " + TAG);
		// Each step is null-checked because the grid may not have been built yet.
		if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
		if (elementsAdapter != null) elementsAdapter.notifyDataSetChanged();
		if (gridView != null) gridView.invalidateViews();
	}

	@Override
	protected void loadInitialData(Bundle arguments) {
		// On the first load with cached elements available, skip loading;
		// the cached elements are used in onViewStateRestored instead
		if (firstLoad && getCachedElements() != null) {
			return;
		}
		super.loadInitialData(arguments);
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.home_view;
	}

	@Override
	public String getDefaultCode() {
		return "HOME";
	}

	@Override
	public String getFallbackKey() {
		return "HOME";
	}

	@Override
	public String getTitleKey() {
		return "MENU.HOME";
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Inflates an unattached copy of the layout only to read the column count that resources
		// give for the new configuration, then rebuilds the adapters on the existing grid.
		LayoutInflater inflater = LayoutInflater.from(getView().getContext());
		AsymmetricGridView view = (AsymmetricGridView) inflater.inflate(getLayoutId(), (ViewGroup) getView(), false)
				.findViewById(OvpViewIds.listView);
		AsymmetricGridView listView = (AsymmetricGridView) getView().findViewById(OvpViewIds.listView);
		listView.setNumColumns(view.getNumColumns());
		gridView = listView;
		elementsAdapter = new PrintableElementAdapter(getActivity(), this, elements);
		gridAdapter = new AsymmetricGridViewAdapter(getActivity(), listView, elementsAdapter);
		// The mode here depends only on the column count being above 1, without the device-type
		// check used in updateGridMode.
		if (view.getNumColumns() > 1) {
			gridAdapter.setModeGridView(1);
		} else {
			gridAdapter.setModeGridView(0);
		}
		listView.setAdapter(gridAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keep the loaded data in the Fragment's arguments
		if (elements != null) {
			// Stored in the arguments so that shouldSkipLoad finds it when the fragment is shown
			// again.
			getArguments().putParcelableArray("home_results", elements.toArray(new PrintableElement[elements.size()]));
		} else {
			getArguments().remove("home_results");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		scrollToBackPosition();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keep the loaded data in the saved instance state
		if (elements != null) {
			// Uses the same key as the arguments, so onViewStateRestored can read either bundle
			// the same way.
			outState.putParcelableArray("home_results", elements.toArray(new PrintableElement[elements.size()]));
		} else {
			outState.remove("home_results");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// dataKey is assigned before super.onViewCreated, so the value is already set during that
		// call.
		this.dataKey = HomeFragment.class.getSimpleName();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (firstLoad && getCachedElements() != null) {
			// It is the first load, so we can take the cached elements
			firstLoad = false;
			this.elements = getCachedElements();
			refreshMedalWidgets();
			// Uses the same unattached-inflate probe for the column count as
			// onConfigurationChanged.
			LayoutInflater inflater = LayoutInflater.from(getView().getContext());
			AsymmetricGridView view = (AsymmetricGridView) inflater.inflate(getLayoutId(), (ViewGroup) getView(), false)
					.findViewById(OvpViewIds.listView);
			AsymmetricGridView listView = (AsymmetricGridView) getView().findViewById(OvpViewIds.listView);
			listView.setNumColumns(view.getNumColumns());
			gridView = listView;
			elementsAdapter = new PrintableElementAdapter(getActivity(), this, elements);
			gridAdapter = new AsymmetricGridViewAdapter(getActivity(), listView, elementsAdapter);
			if (view.getNumColumns() > 1) {
				gridAdapter.setModeGridView(1);
			} else {
				gridAdapter.setModeGridView(0);
			}
			listView.setAdapter(gridAdapter);
		} else {
			Bundle arguments;
			if (savedInstanceState == null) {
				// Without a saved state, fall back to the arguments of the Fragment
				arguments = getArguments();
			} else {
				arguments = savedInstanceState;
			}
			firstLoad = false;
			// elements can be null here, so check before building the grid
			if (arguments != null && elements != null) {
				gridView = (AsymmetricGridView) getView().findViewById(OvpViewIds.listView);
				elementsAdapter = new PrintableElementAdapter(getActivity(), this, elements);
				gridAdapter = new AsymmetricGridViewAdapter(getActivity(), gridView, elementsAdapter);
				// Column count comes from "home_columns", defaulting to 1 when it is absent.
				gridView.setNumColumns(arguments.getInt("home_columns", 1));
				updateGridMode();
				gridView.setAdapter(gridAdapter);
				gridAdapter.notifyDataSetChanged();
				if (backPosition != NO_ITEM) {
					// Stays hidden while a back position is pending; scrollToBackPosition makes
					// the grid visible again after selecting the row.
					gridView.setVisibility(View.GONE);
				}
			} else {
				// Without restorable data, elements is cleared so no stale list is shown.
				elements = null;
			}
		}
	}
}
