package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.H2hDao;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.database.data.TextHolder;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Downloads a plain-text resource and stores one TextHolder per line in H2hDao, replacing earlier
 * rows.
 */
public class TextLinesTask extends BaseUrlTask {

	private static final String TAG = TextLinesTask.class.getSimpleName();
	private H2hDao database = new H2hDao();
	private VenueCallback listener;
	protected SimpleCatalogItem data;
	private boolean parsed;
	
	public TextLinesTask(Context context, VenueCallback listener, SimpleCatalogItem data) {
		super(context);
		this.listener = listener;
		this.data = data;
	}
	
	private void updateDatabase(List<BaseEntity> items) {
		Log.w(TAG, "Updating database for " + database.newH2h().getClass().getSimpleName());
		// Delete-then-insert keeps only the latest download, so an empty download leaves the table
		// empty.
		this.database.deleteAll();
		this.database.insertAll(items);
		Log.w(TAG, "Updated database for " + database.newH2h().getClass().getSimpleName());
	}
	
	@Override
	protected List<BaseEntity> loadUrls(String... urls) {
		
		@SuppressWarnings("unchecked")
		List<BaseEntity> items = (List<BaseEntity>) super.loadUrls(urls);
		
		// Runs inside loadUrls, so any database update is done before deliverResult is called.
		// A download that failed, also while reading, leaves the stored rows untouched.
		if (this.parsed) {
			this.updateDatabase(items);
		}
    	
    	return items;
    }
	
	@Override
	public void parseStream(InputStream stream, String url, List<Object> list) {
		
		try {
		
			// No charset is given, so the platform default is used, which is UTF-8 on Android.
			BufferedReader reader2 = new BufferedReader(new InputStreamReader(stream));
	        String line;
	        // readLine strips line terminators. An empty line still produces an item.
	        while ((line = reader2.readLine()) != null) {
	            TextHolder item = this.database.newH2h();
	            item.setText(line);
	            list.add(item);
	        }
	        reader2.close();
	        this.parsed = true;
        } catch (Exception e) {
            Log.e(TAG, "error on processResponse", e);
        }
	}
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		
		// A cancelled task touches neither the counter nor the listener. The listener gets the
		// results field, not the parameter; an update from the update list comes with none.
		if (!this.cancelled) {
			Log.i(TAG, "-------decrementando CC H2H");
			AppConfig.decrementCounter(1, this.listener);
			if (this.listener != null) {
				this.listener.onListSelected(super.results);
			}
		}
	}
}
