package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.MedalDao;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.MedalHandler;

import java.util.List;

/**
 * Loads medal data. Results go to one of three places: a DataLoadListener, a venue notification,
 * or a ResultCallback.
 */
public class DisciplineTask extends XmlTask {

	private static final String TAG = DisciplineTask.class.getSimpleName();
	
	private DataLoadListener listener;
	private boolean suppressNotify = false;
	private MedalDao dao = new MedalDao();	
	private VenueCallback callback;
	private ResultCallback<Medal> resultCallback;
	
	public DisciplineTask(VenueCallback callback, Context context) {
		this(callback, null, context);
	}
	
	/**
	 * Only one callback is kept. If both are non-null, the VenueCallback wins and resultCallback
	 * stays null.
	 */
	private DisciplineTask(VenueCallback callback, ResultCallback resultCallback, Context context) {
		super(context);
		if (callback != null) {
			this.callback = callback;
		} else if (resultCallback != null) {
			this.resultCallback = resultCallback;
		}
	}
	
	public DisciplineTask(ResultCallback resultCallback, Context context) {
		this(null, resultCallback, context);
	}
	
    private void updateDatabase(List<Medal> data) {
        // Update the database
        Log.i(TAG, "Updating database for " + dao.newMedal().getClass().getSimpleName());
        // The delete is skipped for null data. insertAll is still called with it, so existing rows
        // stay in place. Two loads at once (the update list's and a screen's) replace the table
        // one after the other.
        synchronized (MedalDao.class) {
            if (data != null) {
	            dao.deleteAll();
            }
            dao.insertAll(data);
        }
        Log.i(TAG, "data size = " + ((data != null) ? data.size() : 0));
        Log.i(TAG, "Updated database for " + dao.newMedal().getClass().getSimpleName());
    }
	
	
    @Override
    protected List<Medal> loadUrls(String... urls) {
        List<Medal> data = (List<Medal>) super.loadUrls(urls);
        // A failed download parsed no response: the stored medals stay.
        if ((handler != null) && (resultCallback == null)) {
        	// Only cache when results are not handed to a result callback
        	updateDatabase(data);
        }
        return data;
    }
	
	public void setListener(DataLoadListener listener) {
		this.listener = listener;		
		// The listener branch in deliverResult already takes priority. suppressNotify only matters
		// if the listener is later set to null.
		suppressNotify = true;
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// Priority order: listener first. Then, with no result callback, a venue notification
		// unless suppressed. Otherwise the result callback gets the list.
		if (listener != null) {
			listener.onDataLoaded(data);
		} else if (resultCallback == null) {
			if (!suppressNotify) {
				AppConfig.notifyVenue(callback);
			}
		} else {
			resultCallback.onResult((List<Medal>) data);
		}
	}
	
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new MedalHandler();
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<Medal>) result);
	}
	
	
}
