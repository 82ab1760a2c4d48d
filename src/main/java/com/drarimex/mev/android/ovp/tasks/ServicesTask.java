/*
 * Downloads the services list as XML with a ServiceListHandler bound to the same ServiceDao, then
 * replaces the stored services. There are two delivery modes. By default deliverResult decrements
 * the shared venue counter by one. After setResultHandler the task is flagged cancelled, and the
 * result goes to the DataLoadListener instead.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.ServiceDao;
import com.drarimex.mev.android.ovp.database.data.TextBlock;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ServiceListHandler;

import java.util.List;

/**
 * Task to download information about services. Uses DAO to access the (local) database.
 * Informs {@link DataLoadListener} when data has been loaded.
 */
public class ServicesTask extends XmlTask {
    private static final String TAG = ServicesTask.class.getSimpleName();
    /**
     * Shared by the parser from createHandler and by updateDatabase.
     */
    private ServiceDao database = new ServiceDao();
    private DataLoadListener resultHandler;
    private VenueCallback counter;

    public ServicesTask(VenueCallback counter, Context context) {
        super(context);
        this.counter = counter;
    }

    private void updateDatabase(List<TextBlock> data) {
        Log.w(TAG, "Updating database for "+database.createService().getClass().getSimpleName());
        // Full replace: every stored service is deleted before the new list is inserted, so an
        // empty list empties the table.
        database.deleteAll();
        database.insertAll(data);
        Log.w(TAG, "Updated database for "+database.createService().getClass().getSimpleName());
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new ServiceListHandler(database);
    }

    @Override
    protected String getSessionToken() {
        return "SERVICES";
    }

    @Override
    protected List<TextBlock> loadUrls(String... urls) {
        // Unchecked cast of the parent's list. Updating here means the table is rewritten before
        // deliverResult runs.
        List<TextBlock> result = (List<TextBlock>) super.loadUrls(urls);
        // A failed download parsed no response: the stored services stay.
        if (handler != null) {
            updateDatabase(result);
        }
        return result;
    }

    // With a handler set, results go to it instead of decrementing the counter.
    public void setResultHandler(DataLoadListener handler) {
        this.resultHandler = handler;
        // Reuses the inherited cancelled flag as the mode switch that deliverResult tests, so this
        // must be called before the result is delivered.
        cancelled = true;
    }

    @Override
    protected List<?> doInBackground(String... params) {
        return loadUrls(params);
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        if (!cancelled) {
            Log.i(TAG, "-------decrementando CC Service");
            AppConfig.decrementCcCount(1, counter);
        } else {
            // After setResultHandler(null), cancelled is true and resultHandler is null. Neither
            // the counter nor any listener is told.
            if (resultHandler != null) {
                resultHandler.onDataLoaded(result);
            }
        }
    }
}
