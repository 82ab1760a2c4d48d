/*
 * Downloads information XML with an InformationXmlHandler and replaces the information table with
 * the parsed entries in the background. On the UI thread it then either decrements the shared load
 * counter or, after setListener, hands the list to a DataLoadListener. The database write always
 * comes before delivery.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.InformationDao;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.InformationXmlHandler;

import java.util.List;

public class InformationTask extends XmlTask {

	private static final String TAG = InformationTask.class.getSimpleName();
	
	private DataLoadListener listener;
	private InformationDao dao = new InformationDao();
	private VenueCallback counter;
	
	
	public InformationTask(VenueCallback counter, Context context) {
		super(context);
		this.counter = counter;
	}
	
    /**
     * Delete-all then insert-all, so the table mirrors only the last successful download.
     * newInformation exists here only to log a class name.
     */
    private void updateDatabase(List<NamedTriple> data) {
        // update the database
        Log.i(TAG, "Updating database for " + dao.newInformation().getClass().getSimpleName());
        dao.deleteAll();
        dao.insertAll(data);
        Log.i(TAG, "Updated database for " + dao.newInformation().getClass().getSimpleName());
    }
	
	
	@Override
	protected String getSessionToken() {
		return "INFORMATION";
	}

    @Override
    protected List<NamedTriple> loadUrls(String... urls) {
        // The cast assumes InformationXmlHandler yields NamedTriple items.
        List<NamedTriple> data = (List<NamedTriple>) super.loadUrls(urls);
        // A failed download parsed no response: the stored information stays.
        if (handler != null) {
            updateDatabase(data);
        }
        return data;
    }
	
	/**
	 * Reroutes delivery to the listener by setting cancelled; it must be called before the task
	 * finishes.
	 */
	public void setListener(DataLoadListener listener) {
		this.listener = listener;		
		cancelled = true;	// Results go to the listener instead of the load counter
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// The counter path and the listener path are exclusive. A cancelled task without a
		// listener delivers nowhere.
		if (!cancelled) {
			Log.i(TAG, "-------decrementando CC " + "Information");
			AppConfig.decrementCcCount(1, counter);
		} else if ((listener != null)) {
			listener.onDataLoaded(data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		// Built with the same dao that updateDatabase uses.
		return new InformationXmlHandler(dao);
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<NamedTriple>) result);
	}
	
	
}
