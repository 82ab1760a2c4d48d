/*
 * Country picker made of a horizontal row of letters over a grid of countries, hosted in a tab
 * host with one empty tab. Both adapters get this fragment as their StringIntCallback. onMessage
 * either scrolls the grid to a letter or code, or clears the choice on "--". onCodedMessage stores
 * the chosen code in AppPreferences, marks it in the grid and passes it to the activity as text.
 * The activity must implement TextHandler and be a MainDrawerActivity.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.adapters.LettersAdapter;
import com.drarimex.mev.android.ovp.adapters.SportGridAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.NocTeamItem;
import com.drarimex.mev.android.ovp.callbacks.StringIntCallback;
import com.drarimex.mev.android.ovp.callbacks.TextHandler;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.views.LetterLinearLayoutManager;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;

public class CountryFragment extends TabHostFragment implements StringIntCallback {

    private RecyclerView letterList;
    private GridView countryGrid;
    private LettersAdapter letterAdapter;
    private SportGridAdapter countryAdapter;

    /**
     * Selects the first country, in adapter order, whose name starts with the input or whose code
     * equals it, then stops. The match is case-sensitive. Example: "S" jumps to the earliest name
     * beginning with "S".
     */
    private void selectCountry(String countryInput) {
        for (int i = 0; i < countryAdapter.getCount(); ++i) {
            NocTeamItem c = countryAdapter.getSportAt(i);
            if (c.getName().startsWith(countryInput) || c.getCode().equals(countryInput)) {
                countryGrid.setSelection(i);
                break;
            }
        }
    }
    @Override
    public void onMessage(String message) {
        // "--" clears the grid marker, the stored country and the activity's text. A blank message
        // is ignored, and any other message is treated as a name prefix or code.
        if(message.equals("--")) {
            countryAdapter.setSelectedSport("");
            countryAdapter.notifyDataSetChanged();
            AppPreferences.clearCountry(getActivity());
            ((TextHandler) getActivity()).onTextChanged("");
        } else if (!isBlank(message)) {
            selectCountry(message);
        }
    }

    @Override
    public void onCodedMessage(String code, int position) {
        // The value that saveCountry returns, not the raw code, becomes the grid marker and the
        // activity text.
        String message = AppPreferences.saveCountry(getActivity(), code);
        countryAdapter.setSelectedSport(message);
        ((TextHandler) getActivity()).onTextChanged(message);
        countryAdapter.notifyDataSetChanged();
        // Takes focus even in touch mode, then selects the tapped position.
        countryGrid.requestFocusFromTouch();
        countryGrid.setSelection(position);
        AnalyticsManager.nocSelected(code);
    }

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.gridview_country;
    }

    @Override
    protected void setupTabs() {
        // Adds a single tab with key "empty", no title (-1) and an EmptyTabFragment as its
        // content.
        addTab("empty",-1,"",EmptyTabFragment.class,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainDrawerActivity) getActivity()).resetPrefsTab();
    }

    /**
     * Writes nothing to outState and does not call the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        letterList = (RecyclerView) getView().findViewById(OvpViewIds.recyclerview_beginletter);
        LetterLinearLayoutManager llm = new LetterLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        letterList.setLayoutManager(llm);
        letterAdapter = new LettersAdapter(getActivity(), this);
        letterList.setAdapter(letterAdapter);

        countryGrid = (GridView) getView().findViewById(OvpViewIds.gridview_country);
        countryAdapter = new SportGridAdapter(getActivity(), this);
        // Marks the stored country in the grid. Only when it is non-blank does it also scroll
        // there.
        countryAdapter.setSelectedSport(AppPreferences.getCountry(getActivity()));
        countryGrid.setAdapter(countryAdapter);
        if (!isBlank(AppPreferences.getCountry(getActivity()))) {
            selectCountry(AppPreferences.getCountry(getActivity()));
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        MainDrawerActivity activity = (MainDrawerActivity) getActivity();
        activity.highlightPrefsTab();
    }
}
