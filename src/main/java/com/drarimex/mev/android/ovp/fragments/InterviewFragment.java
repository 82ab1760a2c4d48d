/*
 * Lists interviews for a venue and day with a name search, built on the venue schedule fragment.
 * It supplies an interview adapter, layout, URL, marker and keys, and turns off the discipline
 * filter. The search filters the adapter once two or more characters are typed. Changing the venue
 * or showing a day's results clears the query. The search listeners cast the inherited adapter to
 * OmaInterviewAdapter, so createAdapter must keep returning that type.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SearchView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.ScheduleAdapter;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;

public class InterviewFragment extends VenueScheduleFragment2 {

    private static final String TAG = InterviewFragment.class.getSimpleName();

    SearchView searchView;
    EditText searchText;

    @Override
    public int getTitleResId() {
        return OvpStringIds.oma_interviews;
    }


    @Override
    public void setVenue(String venue) {
        // Uses searchView without a null check, so onViewCreated must have run before this is
        // called. Passing false clears the query without submitting it.
        searchView.setQuery("", false);
        super.setVenue(venue);
    }

    @Override
    protected boolean useDisciplineFilter() {
        return false;
    }

    @Override
    protected ScheduleAdapter createAdapter() {
        // Starts with an empty list. recyclerView, byEvent and downloading come from the
        // superclass.
        return new OmaInterviewAdapter(this.getActivity(), new ArrayList<>(), this, recyclerView, byEvent, downloading);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.schedule_tree_view_interview;
    }

    @Override
    protected String getUpdatePrefix() {
        return AppConfig.getInterviewsUrl(getSelectedDayKey());
    }

    @Override
    protected String getUpdateMarker() {
        return "INTERVIEWS";
    }

    @Override
    public String getDefaultCode() {
        return "SCHEDULE";
    }

    @Override
    public String getFallbackKey() {
        return "INTERVIEW";
    }

    @Override
    public String getTitleKey() {
        return "OMA.INTERVIEWS";
    }

    @Override
    protected void showDayResults() {
        super.showDayResults();
        // The check covers a call that comes before onViewCreated has set searchView.
        if (searchView != null) {
            searchView.setQuery("", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SearchManager manager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) getView().findViewById(OvpViewIds.search_text);
        // Looks up the SearchView's inner text field by its platform id name so its hint can be
        // set.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchText = (EditText) searchView.findViewById(id);

        searchText.setHint(DatabaseCache.translate("OMA.INTERVIEW.SEARCH.HINT",OvpStringIds.name_search,getContext()));
        searchView.setIconified(false);
        searchView.setSearchableInfo(manager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Restores the same hint on close. Returning true consumes the close, so the
                // default handling is skipped.
                searchText.setHint(DatabaseCache.translate("OMA.INTERVIEW.SEARCH.HINT",OvpStringIds.name_search,getContext()));
                return true;
            }

        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                // One character or fewer clears the filter. Example: "J" shows all interviews,
                // while "Jo" filters by "Jo".
                if (newText.length() <= 1) {

                    ((OmaInterviewAdapter)adapter).applyTextFilter("");

                } else if ( newText.length() > 1) {

                    ((OmaInterviewAdapter)adapter).applyTextFilter(newText);

                }

                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((OmaInterviewAdapter)adapter).getFilter().filter(query);
                return true;
            }
        });

        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search and Enter hide the soft keyboard and consume the key. Every other key
                // passes through.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
    }
}
