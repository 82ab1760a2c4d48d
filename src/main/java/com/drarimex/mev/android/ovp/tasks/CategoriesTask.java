/*
 * Downloads category XML with a CategoryHandler, replaces the whole notification table with the
 * parsed entries, and reports completion. Completion goes either to the shared load counter or,
 * once setListener has been called, to a DataLoadListener. The chain is doInBackground to loadUrls
 * to updateDatabase in the background, then onPostExecute to deliverResult on the UI thread.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.NotificationDao;
import com.drarimex.mev.android.ovp.database.data.TextEntry;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.CategoryHandler;

import java.util.List;

public class CategoriesTask extends XmlTask {

	private static final String TAG = CategoriesTask.class.getSimpleName();
	
	private DataLoadListener listener;
	private NotificationDao dao = new NotificationDao();
	private VenueCallback counter;
	
	
	public CategoriesTask(VenueCallback counter, Context context) {
		super(context);
		this.counter = counter;
	}
	
    /**
     * Full replace: deleteAll runs before insertAll, so the table holds only the latest download.
     * A notification object is created only to log its class name.
     */
    private void updateDatabase(List<TextEntry> data) {
        // update the database
        Log.w(TAG, "Updating database for " + dao.createNotification().getClass().getSimpleName());
        dao.deleteAll();
        dao.insertAll(data);
        Log.w(TAG, "Updated database for " + dao.createNotification().getClass().getSimpleName());
	}
	
	@Override
	protected String getSessionToken() {
		return "CATEGORIES";
	}

    @Override
    protected List<TextEntry> loadUrls(String... urls) {
        List<TextEntry> data = (List<TextEntry>) super.loadUrls(urls);
        // A failed download parsed no response: the stored categories stay.
        if (handler != null) {
            updateDatabase(data);
        }
        return data;
    }
	
	/**
	 * Takes effect only if called before delivery, because deliverResult reads cancelled when the
	 * result arrives.
	 */
	public void setListener(DataLoadListener listener) {
		this.listener = listener;
		// Results go to the listener instead of the load counter
		cancelled = true;
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// With cancelled set and no listener, nothing is notified at all.
		if (!cancelled) {
			Log.i(TAG, "-------decrementando CC " + "NotificationOMA");
			AppConfig.decrementCcCount(1, counter);
		} else if (listener != null) {
			listener.onDataLoaded(data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		// The handler gets the same dao that updateDatabase writes through.
		return new CategoryHandler(dao);
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<TextEntry>) result);
	}
	
	
}
