/*
 * Shows printable elements, from the URL that getUrl supplies, in an asymmetric grid with three
 * columns, or five when showsThreeColumns is overridden to false. When results arrive, onResult
 * drops an ImageFlipper or a MedalWidgetView at fixed positions, then wraps the element adapter in
 * a grid adapter. The elements are stored under "live_results" in the fragment arguments on pause
 * and in the saved state. This lets shouldSkipLoad and onViewStateRestored rebuild the grid from
 * them.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.PrintableElementAdapter;
import com.drarimex.mev.android.ovp.adapters.items.ImageFlipper;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridView;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridViewAdapter;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.widgets.MedalWidgetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MostWatchedFragment extends DataListFragment {

	private List<PrintableElement> elements;
	private PrintableElementAdapter featureAdapter;

	public MostWatchedFragment() {
	}
	
	AsymmetricGridView gridView;
	AsymmetricGridViewAdapter gridAdapter;

	@Override
	public int getTitleResId() {
		return OvpStringIds.main_most_watched;
	}

	@Override
	protected String getUrl(Bundle savedInstanceState) {
		return AppConfig.getMostWatchedUrl();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(List<PrintableElement> elements) {
		if (getView() != null) {
			this.elements = elements;

			// Index 1 is removed first, so the index-2 check below sees the shifted list: for [A,
			// flipper, B, medal widget] the flipper goes, the widget moves to index 2, and in the
			// three-column layout it is removed as well.
			if (this.elements != null && this.elements.size() > 1 && ImageFlipper.class.equals(this.elements.get(1).getClass())) {
				this.elements.remove(1);
			}
			if (showsThreeColumns() && this.elements != null && this.elements.size() > 2 && MedalWidgetView.class.equals(this.elements.get(2).getClass())) {
				this.elements.remove(2);
			}
			gridView = ((AsymmetricGridView) getView().findViewById(OvpViewIds.list_features));
			featureAdapter = new PrintableElementAdapter(getActivity(), this, elements);
			// The same choice of 3 or 5 columns is repeated in onViewStateRestored, and the two
			// must stay in step.
			if (showsThreeColumns()) {
				featureAdapter.setColumns(3);
			} else {
				featureAdapter.setColumns(5);
			}
			gridAdapter = new AsymmetricGridViewAdapter(getActivity(), gridView, featureAdapter);
			gridAdapter.setModeGridView(0);
			gridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			gridView.setAdapter(gridAdapter);
		}
	}

	@Override
	protected boolean shouldSkipLoad(Bundle savedInstanceState) {
		// Returns true only when the saved state holds a "live_results" array; the first medal
		// widget among those elements is then asked to reload its medals.
		if (savedInstanceState != null) {
			Parcelable[] savedData = savedInstanceState.getParcelableArray("live_results");
			if (savedData == null) {
				elements = null;
			} else {
				elements = new ArrayList<PrintableElement>();
				// Arrays.copyOf with PrintableElement[].class turns the Parcelable[] into a typed
				// array, and Arrays.asList wraps it in a fixed-size list.
				elements = Arrays.asList(Arrays.copyOf(savedData, savedData.length, PrintableElement[].class));
				refreshMedalWidget();
				gridView = ((AsymmetricGridView) getView().findViewById(OvpViewIds.list_features));
				// Records the current column count for onViewStateRestored, which reads
				// "home_columns" and uses 1 when the key is absent.
				savedInstanceState.putInt("home_columns", gridView.getNumColumns());
			}
		} else {
			elements = null;
		}
		return elements != null;
	}

	@Override
	public void onRefresh() {
		Log.i(TAG2, "Updating the " + TAG2 + " Fragment!");
		// Each member is null-checked because the adapters and grid exist only after results
		// arrive or elements are restored.
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
		if (featureAdapter != null) {
			featureAdapter.notifyDataSetChanged();
		}
		if (gridView != null) {
			gridView.invalidateViews();
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.most_watched_view;
	}

	protected boolean showsThreeColumns() {
		return true;
	}

	@Override
	public String getDefaultCode() {
		return "MOST_WATCHED";
	}

	protected void refreshMedalWidget() {
		// The loop stops at the first MedalWidgetView, so any later ones are not reloaded.
		int i = 0;
		boolean flag = false;
		PrintableElement element;
		while (!flag && i < elements.size()) {
			element = elements.get(i);
			if (element instanceof MedalWidgetView) {
				((MedalWidgetView)element).loadMedals();
				flag = true;
			}
			i++;
		}
	}

	@Override
	public String getTitleKey() {
		return "MENU.MOST_WATCHED";
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Copying the elements into the arguments lets onViewStateRestored rebuild the grid even
		// when it receives no saved state.
		if (elements != null) {
			getArguments().putParcelableArray("live_results", elements.toArray(new PrintableElement[elements.size()]));
		} else {
			getArguments().remove("live_results");
		}
	}
	
	 @Override
	    public void onSaveInstanceState(Bundle outState) {
	        if (elements != null) {
	            outState.putParcelableArray("live_results", elements.toArray(new PrintableElement[elements.size()]));
	        } else {
	            outState.remove("live_results");
	        }
	       
	    }
	 
	@Override
		public void onViewStateRestored(Bundle savedInstanceState) {
		
			super.onViewStateRestored(savedInstanceState);
			// With no saved state the arguments are read instead, where onPause stored the
			// elements.
			if (savedInstanceState == null) {
				savedInstanceState = getArguments();
			}
			
			if (savedInstanceState != null && elements != null) {
				AsymmetricGridView restoredGrid = ((AsymmetricGridView) getView().findViewById(OvpViewIds.list_features));
				PrintableElementAdapter elementAdapter = new PrintableElementAdapter(getActivity(), this, elements);
				if (showsThreeColumns()) {
				elementAdapter.setColumns(3);
				} else {
				elementAdapter.setColumns(5);
				}
				gridAdapter = new AsymmetricGridViewAdapter(getActivity(), restoredGrid, elementAdapter);
				gridAdapter.setModeGridView(0);
				// Uses the stored "home_columns" count, or 1 when none was stored.
				restoredGrid.setNumColumns(savedInstanceState.getInt("home_columns", 1));
				restoredGrid.setAdapter(gridAdapter);
				gridAdapter.notifyDataSetChanged();
				restoredGrid.setAdapter(gridAdapter);
			} else {
				// With no bundle at all, or no elements, the list is cleared, so later saves
				// remove "live_results" instead of storing it.
				elements = null;
			}
		}
}
