/*
 * Shows an athlete's videos in a four-column grid, built from the "athCode" argument. onResult
 * keeps the list and attaches a fresh adapter each time. On pause and on state save, the list is
 * written as a parcelable array under "live_results", or the key is removed when there is no list.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.adapters.PrintableElementAdapter;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.views.VideoGridView;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

public class RelevantVideosFragment extends DataListFragment {

    private List<PrintableElement> videos;

    @Override
    public int getTitleResId() {
        return OvpStringIds.biography;
    }

    @Override
    protected String getUrl(Bundle args) {
        return AppConfig.getAthleteVideosUrl(args.getString("athCode"));
    }

    @Override
    public void onResult(List<PrintableElement> result) {
    	if (getView()!=null) {
    		// The list is kept only when the view still exists, so a late result leaves videos
    		// unchanged.
    		videos = result;
            VideoGridView list = (VideoGridView) getView().findViewById(OvpViewIds.list_athlete_videos);
            PrintableElementAdapter adapter = new PrintableElementAdapter(getActivity(), this, videos);
            adapter.setColumns(4);
            list.setAdapter(adapter);
    	}
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.biography_relevant_videos_view;
    }

    @Override
    public String getFallbackKey() {
        // BackableFragment uses this value as the cache key and, through getKey, as the analytics
        // key "BIO". handleUpdate forwards any type contained in it, so both "BIO" and "IO" reach
        // onDataUpdated.
        return "BIO";
    }

    @Override
    public String getTitleKey() {
        return "BIO.BIOGRAPHY";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videos != null) { // keep current videos
            // The arguments bundle outlives the view, so this copy is still there when the
            // fragment is shown again.
            getArguments().putParcelableArray("live_results", videos.toArray(new PrintableElement[videos.size()]));
        } else { // remove any previous saved results
            getArguments().remove("live_results");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (videos != null) { // keep current videos
            outState.putParcelableArray("live_results", videos.toArray(new PrintableElement[videos.size()]));
        } else { // remove any previous saved results
            outState.remove("live_results");
        }
    }
}
