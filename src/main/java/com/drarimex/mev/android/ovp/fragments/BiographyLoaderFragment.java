/*
 * Fragment for the events tab of the biography screen. It keeps the athlete code from its
 * arguments across saved state and builds the bio events URL from the arguments passed to getUrl.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.utils.AppConfig;

public class BiographyLoaderFragment extends RemoteDataFragment {

    String athCode;

    @Override
    public int getTitleResId() {
        return OvpStringIds.biography;
    }

	@Override
	protected AsyncTask loadData(Bundle args, String url) {
		return new AsyncTask() {

			@Override
			protected Object doInBackground(Object[] params) {
				return null;
			}
        };
	}

	@Override
	protected String getUrl(Bundle args) {
		// Reads the code from the bundle it is given rather than the athCode field. The URL
		// therefore does not depend on onCreateView having run first.
		String athCode = args.getString("athCode");
		return AppConfig.getBiosEventsUrl(athCode);
	}

    @Override
    public String getTitleKey() {
        return "BIO.BIOGRAPHY";
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		athCode = getArguments().getString("athCode");
		return root;
	}
     
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("athCode", athCode);
    }
}
