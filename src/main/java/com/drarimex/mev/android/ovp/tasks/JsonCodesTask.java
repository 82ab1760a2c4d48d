/*
 * Abstract base for tasks that download a JSON list of codes. Each kept entry becomes a
 * SubscribableItem built through a CommonCodeDao, and the result replaces that DAO's stored rows.
 * JsonParserTask calls parseObject, and loadUrls writes the database before returning.
 * deliverResult then passes the results to the subclass's onItemsLoaded before it decrements the
 * AppConfig counter. The context must implement VenueCallback because deliverResult casts it.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.CommonCodeDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.List;

import g.a.a_2;
import g.a.b_2;
import g.a.c_2;

public abstract class JsonCodesTask extends JsonParserTask {

	private static final String TAG = JsonCodesTask.class.getSimpleName();
	
	private SimpleCatalogItem source;
	protected CommonCodeDao database;

	public JsonCodesTask(Context context, CommonCodeDao database, MonitorDao monitorDao, SimpleCatalogItem source) {
		super(context);
		this.database = database;
		this.source = source;
		// Copies the source's code into the inherited sessionToken field. source must not be null,
		// since getCode is called here and again in deliverResult.
		super.sessionToken = source.getCode();
	}
	
	/**
	 * Deletes all rows and then inserts the whole list in one call, so the table holds exactly the
	 * parsed items.
	 */
	private void updateDatabase(List<SubscribableItem> items) {
		Log.i(TAG, "Updating database for " + this.database.newCommonCode().getClass().getSimpleName());
		this.database.deleteAll();
		this.database.insertAll(items);
		Log.i(TAG, "Updated database for " + this.database.newCommonCode().getClass().getSimpleName());
	}
	
	/**
	 * Factory for each parsed entry. Subclasses may override it to return a different
	 * SubscribableItem.
	 */
	protected SubscribableItem createItem() {
		return this.database.newCommonCode();
	}
	
	@Override
	protected List<SubscribableItem> loadUrls(String... urls) {
		
		@SuppressWarnings("unchecked")
		List<SubscribableItem> items = (List<SubscribableItem>) super.loadUrls(urls);
		
		this.updateDatabase(items);
    	
    	return items;
    }
	
	/**
	 * A top-level JSON array produces no items.
	 */
	@Override
	protected void parseArray(a_2 jsonArray, List<Object> results) {
		
	}
	
	@Override
	protected void parseObject(c_2 jsonObj, List<Object> results) throws b_2 {
		
		// An entry is kept only when the code read from its CODE field is neither null nor the
		// string "null"; otherwise it is logged and dropped. For example, {"CODE":"null"} adds
		// nothing. {"CODE":"A1","DESC":"x"} adds one item with code A1 and description x, after
		// readXml has filled the rest of its fields from the same object.
		if (jsonObj.i("values")) {
			a_2 jsonArray = jsonObj.e("values");
			
			int length = jsonArray.a();
            for(int i=0; i < length; i++) {
            	c_2 jsonObj2 = jsonArray.e(i);

            	SubscribableItem item = createItem();
                item.setCode(jsonObj2.h("CODE"));
               
                if (item.getCode() != null && !"null".equals(item.getCode())) {
	                if (jsonObj2.i("DESC")) {
	                	item.setDesc(jsonObj2.h("DESC"));
	                }

	                item.readXml(jsonObj2);

	                results.add(item);
                } else {
                	Log.w(TAG, item.getClass().getSimpleName() + " json code not added " + item.getCode());
                }
            }
		}
	}
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		
		// Runs before the counter changes, so the subclass sees the items first.
		this.onItemsLoaded(results);
		
		Log.i(TAG, "-------decrementando CC JSONCODES " + this.source.getCode());
		// The cast throws ClassCastException if the context is not a VenueCallback. No cancelled
		// check is made here, so the counter is decremented on every delivery.
		AppConfig.decrementCounter(1, (VenueCallback)this.context);
	}
	
	/**
	 * Receives the delivered list, called from deliverResult after the base class's own delivery.
	 */
	protected abstract void onItemsLoaded(List<?> results);
}
