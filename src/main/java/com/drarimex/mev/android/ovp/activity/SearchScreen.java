package com.drarimex.mev.android.ovp.activity;

import com.drarimex.mev.android.ovp.database.data.SavedSearch;

/**
 * A screen that runs searches: it is handed the search to run, whether typed or picked from the
 * recent ones.
 */
public interface SearchScreen {

    void onDataReady(SavedSearch saved);
}
