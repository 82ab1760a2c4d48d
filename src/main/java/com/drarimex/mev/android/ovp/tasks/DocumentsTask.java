/*
 * Downloads document XML with a DocumentHandler, overwrites the document table with the parsed
 * records in the background, and reports on the UI thread. The report goes to the shared load
 * counter unless setListener rerouted it to a DataLoadListener. The call order is doInBackground
 * to loadUrls to updateDatabase, then onPostExecute to deliverResult.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.DocumentDao;
import com.drarimex.mev.android.ovp.database.data.TripleRecord;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.DocumentHandler;

import java.util.List;

public class DocumentsTask extends XmlTask {

	private static final String TAG = DocumentsTask.class.getSimpleName();
	
	private DataLoadListener listener;
	private DocumentDao dao = new DocumentDao();
	private VenueCallback counter;
	
	
	public DocumentsTask(VenueCallback counter, Context context) {
		super(context);
		this.counter = counter;
	}
	
    /**
     * deleteAll precedes insertAll, so old documents never mix with new ones. newDocument is
     * called only to log a class name.
     */
    private void updateDatabase(List<TripleRecord> data) {
        // update the database
        Log.i(TAG, "Updating database for " + dao.newDocument().getClass().getSimpleName());
        dao.deleteAll();
        dao.insertAll(data);
        Log.i(TAG, "Updated database for " + dao.newDocument().getClass().getSimpleName());
    }
	
	
	@Override
	protected String getSessionToken() {
		return "DOCUMENTS";
	}

    @Override
    protected List<TripleRecord> loadUrls(String... urls) {
        // The unchecked cast depends on DocumentHandler producing TripleRecord items.
        List<TripleRecord> data = (List<TripleRecord>) super.loadUrls(urls);
        // A failed download parsed no response: the stored documents stay.
        if (handler != null) {
            updateDatabase(data);
        }
        return data;
    }
	
	/**
	 * Sets cancelled so deliverResult goes to the listener branch; calling it after delivery
	 * changes nothing.
	 */
	public void setListener(DataLoadListener listener) {
		this.listener = listener;		
		cancelled = true;	// Results go to the listener instead of the load counter
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// Decrements the shared counter by one for this task when it is not cancelled.
		if (!cancelled) {
			Log.i(TAG, "-------decrementando CC " + "Documents");
			AppConfig.decrementCcCount(1, counter);
		} else if ((listener != null)) {
			listener.onDataLoaded(data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		// The handler shares the dao that the later update uses.
		return new DocumentHandler(dao);
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<TripleRecord>) result);
	}
	
	
}
