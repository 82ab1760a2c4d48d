/*
 * Downloads competition calendar XML, caches each discipline's days in a local table on a separate
 * background task, and then reports completion. The work runs in a fixed order. doInBackground
 * calls loadUrls, which parses with the CompetitionHandler from createHandler and hands any
 * non-null list to cacheDisciplineDays. onPostExecute then runs deliverResult on the UI thread.
 * That step decrements the shared load counter, or, when the task is marked cancelled, passes the
 * "CALENDAR" token to the current activity's onTaskRequested.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drarimex.mev.android.ovp.activity.TaskListener;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.DisciplineDayDao;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.data.NamedList;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.CompetitionHandler;

import java.util.List;

public class CalendarTask extends XmlTask {

	static final String TAG = CalendarTask.class.getSimpleName();
	private VenueCallback counter;
	/**
	 * Used from the inner AsyncTask, so the deletes and inserts run on that task's thread rather
	 * than this one's.
	 */
	DisciplineDayDao dao = new DisciplineDayDao();
	
	
	public CalendarTask(VenueCallback counter, Context context) {
		super(context);
		this.counter = counter;
	}
	
    /**
     * Replaces rows discipline by discipline, so any discipline missing from the download keeps
     * its stored rows. For example, lists A with 3 days and B with 2 give delete A, insert 3,
     * delete B, insert 2. An empty list still starts a task with no params; it only logs.
     */
    private void cacheDisciplineDays(final List<NamedList> disciplines) {
    	if (disciplines == null) {
    		return;
    	}
    	
		MyApp.executeTask(new AsyncTask<NamedList, Void, Void>() {
		
			@Override
			protected Void doInBackground(NamedList ... params) {
				Log.i(TAG, "Updating database for DisciplineDayDAO");
				for (NamedList discipline : params) {
					dao.deleteByDiscipline(discipline.getName());
					dao.insertAll(discipline.getItems());
				}
				Log.i(TAG, "Updated database for DisciplineDayDAO");
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// The inner task removes itself from MyApp's task registry once its writes are
				// done.
				MyApp.getInstance().unregisterTask(this);
			}
		
		}, disciplines.toArray(new NamedList[disciplines.size()]));
    }
	
	@Override
	protected String getSessionToken() {
		return "CALENDAR";
	}

    @Override
    protected List<NamedList> loadUrls(String... urls) {
        // The cast assumes CompetitionHandler yields NamedList items.
        List<NamedList> data = (List<NamedList>) super.loadUrls(urls);
        if (data != null) {
        	cacheDisciplineDays(data);
        }
        return data;
    }
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// cancelled comes from the base task and picks between the load counter and the activity
		// callback.
		if (!cancelled) {
			Log.i(TAG, "-------decrementando CC " + "CALENDAR");
			AppConfig.decrementCcCount(1, counter);
		} else {
    		TaskListener activity = MyApp.getInstance().getCurrentActivity();
    		if (activity != null) {
    			activity.onTaskRequested("CALENDAR", null);
    		}
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new CompetitionHandler();
	}

	@Override
	protected List<?> doInBackground(String... params) {
		return loadUrls(params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<NamedList>) result);
	}
	
	
}
