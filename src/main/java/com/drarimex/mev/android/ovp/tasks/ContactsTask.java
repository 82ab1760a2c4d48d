/*
 * Downloads contact XML with a ContactHandler, replaces the stored contacts with the parsed list,
 * and reports to the load counter or a DataLoadListener. Parsing and the database write happen in
 * doInBackground through loadUrls. deliverResult then runs on the UI thread from onPostExecute.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.ContactDao;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ContactHandler;

import java.util.List;

public class ContactsTask extends XmlTask {

	private static final String TAG = ContactsTask.class.getSimpleName();
	
	private DataLoadListener listener;
	private ContactDao dao = new ContactDao();
	private VenueCallback counter;
	
	
	public ContactsTask(VenueCallback counter, Context context) {
		super(context);
		this.counter = counter;
	}
	
    /**
     * Holds the handler guard itself, unlike the sibling tasks that check before calling. The
     * delete then insert leaves only the newest download in the table.
     */
    private void updateDatabase(List<ProgramInfo> data) {
        // update the database
        // A failed download parsed no response: the stored contacts stay.
        if (handler == null) {
            return;
        }
        Log.i(TAG, "Updating database for " + dao.newContact().getClass().getSimpleName());
        dao.deleteAll();
        dao.insertAll(data);
        Log.i(TAG, "Updated database for " + dao.newContact().getClass().getSimpleName());
    }
	
	@Override
	protected String getSessionToken() {
		return "CONTACTS";
	}

    @Override
    protected List<ProgramInfo> loadUrls(String... urls) {
        List<ProgramInfo> data = (List<ProgramInfo>) super.loadUrls(urls);
        // Called unconditionally; the early return inside decides whether anything is written.
        updateDatabase(data);
        return data;
    }
	
	/**
	 * Switches delivery from the counter to the listener; it must happen before onPostExecute
	 * runs.
	 */
	public void setListener(DataLoadListener listener) {
		this.listener = listener;
		// Results go to the listener instead of the load counter
		cancelled = true;
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// Exactly one of two paths runs: counter decrement by one, or listener callback. A
		// cancelled task with no listener reports nothing.
		if (!cancelled) {
			Log.i(TAG, "-------decrementando CC " + "Contacts");
			AppConfig.decrementCcCount(1, counter);
		} else if (listener != null) {
			listener.onDataLoaded(data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		// Unlike the other table tasks, this handler is built without the dao.
		return new ContactHandler();
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<ProgramInfo>) result);
	}
	
	
}
