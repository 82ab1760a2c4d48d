/*
 * Downloads layout XML with a LayoutXmlHandler, swaps the layout table's contents for the parsed
 * records, and reports the outcome. The report goes to the shared load counter, or to a
 * DataLoadListener once setListener has run. Background work is doInBackground to loadUrls to
 * updateDatabase; delivery happens in onPostExecute.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.LayoutDao;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.LayoutXmlHandler;

import java.util.List;

public class LayoutsTask extends XmlTask {

	private static final String TAG = LayoutsTask.class.getSimpleName();
	
	private DataLoadListener listener;
	private LayoutDao dao = new LayoutDao();
	private VenueCallback counter;
	
	
	public LayoutsTask(VenueCallback counter, Context context) {
		super(context);
		this.counter = counter;
	}
	
    /**
     * Removes every stored layout before inserting, so the table holds one download's records.
     * newLayout is used only for the log line.
     */
    private void updateDatabase(List<QuadRecord> data) {
        // update the database
        Log.i(TAG, "Updating database for " + dao.newLayout().getClass().getSimpleName());
        dao.deleteAll();
        dao.insertAll(data);
        Log.i(TAG, "Updated database for " + dao.newLayout().getClass().getSimpleName());
    }
	
	
	@Override
	protected String getSessionToken() {
		return "LAYOUTS";
	}

    @Override
    protected List<QuadRecord> loadUrls(String... urls) {
        // Relies on LayoutXmlHandler producing QuadRecord items for this cast.
        List<QuadRecord> data = (List<QuadRecord>) super.loadUrls(urls);
        // A failed download parsed no response: the stored layouts stay.
        if (handler != null) {
            updateDatabase(data);
        }
        return data;
    }
	
	/**
	 * Has effect only before delivery, since deliverResult checks cancelled at that point.
	 */
	public void setListener(DataLoadListener listener) {
		this.listener = listener;		
		cancelled = true;	// Results go to the listener instead of the load counter
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// Decrements by one per finished task; the listener path skips the counter entirely.
		if (!cancelled) {
			Log.i(TAG, "-------decrementando CC " + "Layout");
			AppConfig.decrementCcCount(1, counter);
		} else if ((listener != null)) {
			listener.onDataLoaded(data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new LayoutXmlHandler(dao);
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<QuadRecord>) result);
	}
	
	
}
