/*
 * Downloads JSON and wraps each entry of its UVIS array in a ValueHolder created by ForbiddenDao.
 * The whole stored table is replaced with those holders, and they are also passed to
 * ContentUtils.setUnits. The JsonParserTask base calls parseObject, and loadUrls writes the
 * database before it returns, so storage is finished before deliverResult runs. If the task was
 * not cancelled, delivery decrements a shared AppConfig counter for the listener. If it was
 * cancelled, its code goes to the current activity's onTaskRequested instead.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.activity.TaskListener;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.ForbiddenDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.ContentUtils;

import java.util.List;

import g.a.a_2;
import g.a.b_2;
import g.a.c_2;

public class ForbiddenTask extends JsonParserTask {

	private static final String TAG14 = ForbiddenTask.class.getSimpleName();
	
	protected ForbiddenDao database = new ForbiddenDao();
	
	private VenueCallback listener;
	private SimpleCatalogItem data;

	public ForbiddenTask(VenueCallback listener, Context context, SimpleCatalogItem data) {
		super(context);
		this.listener = listener;
		this.data = data;
	}

	/**
	 * Deletes every stored row before inserting, so the table ends up holding exactly the parsed
	 * items. An empty list leaves the table empty.
	 */
	private void updateDatabase(List<ValueHolder> items) {
		Log.w(TAG14, "Updating database for " + database.newForbidden().getClass().getSimpleName());
		this.database.deleteAll();
		for (ValueHolder item : items) {
			this.database.insert(item);
		}
		this.persist(items);
	}
	
	/**
	 * Hook called after the database insert. Subclasses can override it, and the default hands the
	 * items to ContentUtils.setUnits.
	 */
	protected void persist(List<ValueHolder> items) {
		ContentUtils.setUnits(items);
	}
	
	/**
	 * Code passed to onTaskRequested when a cancelled task hands control back to the activity.
	 * Subclasses may override it.
	 */
	protected String getCode() {
		return "FBD";
	}
	
	@Override
	protected List<ValueHolder> loadUrls(String... urls) {
		
		@SuppressWarnings("unchecked")
		List<ValueHolder> items = (List<ValueHolder>) super.loadUrls(urls);
		
		this.updateDatabase(items);
    	
    	return items;
    }
	
	/**
	 * A top-level JSON array yields no items.
	 */
	@Override
	protected void parseArray(a_2 jsonArray, List<Object> results) {
		
	}
	
	@Override
	protected void parseObject(c_2 jsonObj, List<Object> results) throws b_2 {
		
		// Items come only from the UVIS array. For each entry, a new holder created by the DAO
		// takes that entry as its value and is appended to results.
		if (jsonObj.i("UVIS")) {
			a_2 jsonArray = jsonObj.e("UVIS");
            for(int i=0; i < jsonArray.a(); i++) {
            	ValueHolder item = this.database.newForbidden();
                item.setValue(jsonArray.g(i));
                results.add(item);
            }
		}
	}
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		
		// cancelled comes from the base task. Only a task that was not cancelled decrements the
		// shared counter; a cancelled one passes its code to the current activity, if there is
		// one.
		if (!this.cancelled) {
			Log.i(TAG14, "-------decrementando CC Forbidden " + this.getClass().getSimpleName());
			AppConfig.decrementCounter(1, this.listener);
			
		} else {
			TaskListener activity = MyApp.getInstance().getCurrentActivity();
			if (activity != null) {
				activity.onTaskRequested(this.getCode(), null);
			}
		}
	}
	
	
}
