/*
 * XmlTask that loads one URL, parses the XML reply with OvpMessageHandler and passes the items to
 * a ListActionCallback. loadUrl escapes spaces and opens the connection through openConnection2.
 * On a failed status or any exception it retries once with the fallback URL given at construction.
 * A failed status also deletes the stored CONTACTS monitor entry.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.ListActionCallback;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.OvpMessageHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

public class UrlLoaderTask extends XmlTask {

	private static final String TAG = UrlLoaderTask.class.getSimpleName();
	
	private ListActionCallback listener; 
	private String fallbackUrl;

	public UrlLoaderTask(Context context, ListActionCallback listener, String fallbackUrl) {
		super(context);
		this.listener = listener;
		this.fallbackUrl = fallbackUrl;
	}

	@Override
	protected void loadUrl(String url, List<Object> results) {
	    try {
	        String requestUrl = url;
	        // Only spaces are escaped, as %20. The unescaped url is still the one used for logging
	        // and for the fallback comparison.
	        if (url != null) {
	        	requestUrl = url.replaceAll(" ", "%20");
	        }
	        
	        HttpURLConnection connection = openConnection2(requestUrl);
	        if (isSuccessful(connection)) {
	        	// isSuccessful may accept codes other than 200, and for those the body is read
	        	// from the error stream.
	        	InputStream stream = connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
	            long startTime = System.nanoTime();
	            parseStream(stream, url, results);
	            long endTime = System.nanoTime();
	            long timeNanoseconds = endTime - startTime;
	            
	            Log.i(TAG, "Loaded URL " + url + " in " + timeNanoseconds + " nanoseconds");
	        } else {
	            Log.e(TAG, "Error connecting to " + url + " due to " + connection.getResponseCode() + " " + connection.getResponseMessage());
	            
	            // Recursion stops after one level, because inside the fallback call the url equals
	            // fallbackUrl. fallbackUrl must not be null, since equals is called on it.
	            if (!this.fallbackUrl.equals(url)) {
	            	loadUrl(this.fallbackUrl, results);
	            }

	    		// Runs after the fallback attempt whether or not that attempt succeeded, and also
	    		// when the failing URL was the fallback itself.
	    		MonitorDao monitorDao = new MonitorDao();
	    		SimpleCatalogItem monitor = (SimpleCatalogItem)monitorDao.findByCode("CONTACTS");
	    		if (monitor!= null) {
	    			monitorDao.deleteObject(monitor);
	    		}
	        }
	    } catch (Exception e) {
	        Log.e(TAG, getClass().getSimpleName() + " error loading " + url, e);
	        // An exception gets the same single fallback but skips the CONTACTS deletion. Items
	        // parsed before the exception stay in results.
	        if (!this.fallbackUrl.equals(url)) {
	        	loadUrl(this.fallbackUrl, results);
	        }
	    }
	}
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		// listener must not be null.
		this.listener.onItemsAdded(results);
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new OvpMessageHandler();		
	}
}
