/*
 * Search screen for athlete videos: a saved search's key becomes a URL through AppConfig, and an
 * XmlUrlTask for that URL runs through MyApp, with this fragment passed to the task.
 */
package com.drarimex.mev.android.ovp.activity;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.adapters.SearchResultsAdapter;
import com.drarimex.mev.android.ovp.database.data.SavedSearch;
import com.drarimex.mev.android.ovp.fragments.SearchFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;

public class AthletesFragment extends SearchFragment {

    @Override
    public int getTitleResId() {
        return OvpStringIds.athletes;
    }

    @Override
    public void executeSearch(SavedSearch item) {
        MyApp.executeTask(new XmlUrlTask(getActivity(), this, null), AppConfig.getAthleteVideosUrl(item.getSearchKey()));
    }

    @Override
    protected SearchResultsAdapter createResultsAdapter() {
        return new SearchResultsAdapter(getActivity(), this, false, true);
    }

	@Override
	public String getTitleKey() {
		// The key returned here is the interviews menu key, while getTitleResId returns the
		// athletes string.
		return "MENUOMA.INTERVIEWS";
	}

}
