/*
 * Landscape grid of features for the selected day, built on the calendar-day base fragment. The
 * base supplies the day key. This class maps the key to a features URL and supplies the update
 * marker, keys and layout. Each result list becomes a new four-column adapter. Results that arrive
 * while no view exists are cached for the day instead of being shown.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.PrintableElementAdapter;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.views.VideoGridView;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

public class FeaturesFragment extends CalendarDayFragment {

    private static final String TAG = FeaturesFragment.class.getSimpleName();
    private VideoGridView featuresGrid;
    private PrintableElementAdapter featuresAdapter;

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_features;
    }

    @Override
    protected int getRequestedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onResult(List<PrintableElement> result) {
        // The grid can only be built once a view exists. Without one, results are cached, and
        // every delivered result creates a fresh adapter.
        if (getView() != null) {
            showResults(result);
            featuresGrid = (VideoGridView) getView().findViewById(OvpViewIds.list_features);
            featuresAdapter = new PrintableElementAdapter(getActivity(), this, result);
            featuresAdapter.setColumns(4);
            featuresGrid.setAdapter(featuresAdapter);
        } else {
            cacheDayResults(result);
        }
    }
    @Override
    public void onRefresh() {
        Log.i(TAG, "Updating the " + TAG + " Fragment!");
        // The adapter stays null until the first result arrives with a view, so a refresh before
        // that does nothing.
        if (featuresAdapter != null) {
            featuresAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.features_view;
    }

    @Override
    protected String getUpdatePrefix() {
        // The URL changes with the selected day key.
        return AppConfig.getFeaturesUrl(getSelectedDayKey());
    }

    @Override
    protected String getUpdateMarker() {
        return "FEATURES.";
    }

    @Override
    public String getDefaultCode() {
        return "FEATURES";
    }

    @Override
    public String getFallbackKey() {
        return "FEA";
    }

    @Override
    protected String getDataKey() {
        return "FZ";
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Shows the no-results state after the view is restored. The grid is filled only when
        // onResult runs again.
        showNoResults();
    }

    @Override
    public String getTitleKey() {
        return "MENU.FEATURES";
    }
}
