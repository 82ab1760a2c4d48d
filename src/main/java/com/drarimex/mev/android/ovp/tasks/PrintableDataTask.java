/*
 * Abstract XmlTask that loads printable data and gives a PrintableCallback the first parsed
 * PrintableData, or null when nothing was parsed. The key and the optional extra value supplied at
 * construction are passed along with it. loadUrls sets the first requested URL on the first result
 * before delivery.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.PrintableCallback;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;

import java.util.List;

public abstract class PrintableDataTask extends XmlTask {
	
	protected PrintableCallback callback;
	private String key;
	private String extra = null;

	public PrintableDataTask(Context context, PrintableCallback callback, String key) {
		super(context);
		this.callback = callback;
		this.key = key;
	}
	
	public PrintableDataTask(Context context, PrintableCallback callback, String key, String uuid) {
		this(context, callback, key);
		
		this.extra = uuid;
	}
	
	@Override
    protected List<?> loadUrls(String... urls) {
        List<?> list = super.loadUrls(urls);
        // Only the first item gets a URL, and only urls[0]. The cast assumes the XML handler
        // yields PrintableData.
        if (list != null && list.size() > 0 && null != urls && urls.length > 0) {
        	((PrintableData) list.get(0)).setUrl(urls[0]);
        }
        return list;
    }
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		
		Log.d("TAG", "onPostExecute --> : " + results);

		// results must not be null here, since isEmpty is called on it; callback must not be null
		// either.
		PrintableData pd = results.isEmpty() ? null : (PrintableData)results.get(0);
		this.callback.onPrint(pd, key, extra);
	}
	
	public String getKey() {
		return this.key;
	}
}
