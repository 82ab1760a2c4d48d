package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.List;

/**
 * Runs a search: each parameter is a search key (the codes of the saved searches joined with ",")
 * and is loaded from the search URL of AppConfig. The results (PrintableElement items of the
 * message XML) go to the listener.
 */
public class SearchTask extends XmlUrlTask {

    public SearchTask(Context context, ResultCallback listener, String url) {
        super(context, listener, url);
    }

    @Override
    protected List<?> doInBackground(String... searchKeys) {
        String[] urls = new String[searchKeys.length];
        for (int i = 0; i < searchKeys.length; i++) {
            urls[i] = AppConfig.getSearchUrl(searchKeys[i]);
        }
        return loadUrls(urls);
    }
}
