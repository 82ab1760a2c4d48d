/*
 * XmlTask that parses a page with PageXmlHandler and stores the parsed HelpStep list through
 * AppConfig.storeRefreshData inside loadUrls. When the result is delivered, it notifies AppConfig
 * for the config holder unless the task was cancelled.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.tasks.XmlTask;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.HelpStep;
import com.drarimex.mev.android.ovp.utils.xml.handlers.PageXmlHandler;

import java.util.List;

public class RefreshTask extends XmlTask {

    private static final String TAG = RefreshTask.class.getSimpleName();
    private VenueCallback configHolder;

    public RefreshTask(VenueCallback configHolder, Context context) {
        super(context);
        this.configHolder = configHolder;
    }

    @Override
    protected List<HelpStep> loadUrls(String... params) {
        List<HelpStep> page = (List<HelpStep>) super.loadUrls(params);
        // Stored during loadUrls, before delivery, so the data is kept even when cancelled later
        // suppresses the notification.
        AppConfig.storeRefreshData(page);
        return page;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        if (!cancelled) {
            AppConfig.notifyRefreshed(configHolder);
        }
    }

    @Override
    protected BaseXmlHandler createHandler() {

        return new PageXmlHandler();
    }

    @Override
    protected List<?> doInBackground(String... params) {
        return loadUrls(params);
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
