package com.drarimex.mev.android.ovp.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.main.MyApp;

/**
 * A screen whose content comes from one URL. Once the view exists, the URL is built from the saved
 * state (or, on first creation, from the arguments) and the task that loadData supplies loads it.
 */
public abstract class RemoteDataFragment extends BackableFragment {

    /**
     * @return the task that loads the given URL; it is started with the URL as its parameter
     */
    protected abstract AsyncTask loadData(Bundle args, String url);

    protected abstract String getUrl(Bundle args);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        String url = getUrl(args);
        AsyncTask task = loadData(args, url);
        if (task != null) {
            MyApp.executeTask(task, url);
        }
    }
}
