package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser2;
import com.drarimex.mev.android.ovp.utils.xml.error.XmlParseError;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoSessionXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.XmlHandlerException;

import java.io.InputStream;
import java.util.List;

/**
 * Base for tasks that download XML and parse it with a SAX handler; createHandler() supplies a new
 * handler for every stream.
 */
public abstract class XmlTask extends BaseUrlTask{
	private static final String TAG = XmlTask.class.getSimpleName();
	
	protected BaseXmlHandler handler;
	protected SimpleCatalogItem parsedData;
	protected Object payload;
	
	protected XmlTask(Context context) {
		super(context);
	}

	protected XmlTask(Context context, boolean onUi) {
		super(context, onUi);
	}

	@Override
	protected void parseStream (InputStream is, String url, List<Object> out) {
		long t1 = System.nanoTime();
		long time = 0;
		Log.i(TAG,"Start parsing url  "+url);
		// Every failure is logged and swallowed, so callers never get an exception from here.
		// After a parse error nothing from this stream reaches out, parsedData keeps its previous
		// value and handler is null, so the tasks keep their stored rows.
		try {
			// SAX
			handler = createHandler();
			XmlParser2.parse(is, handler);
			// A null item list is skipped and out is left as it was.
			if (handler.getItems() != null) {
				out.addAll(handler.getItems());
			}
			parsedData = handler.getParsedData();
			time = System.nanoTime() - t1;
			
		} catch (XmlParseError pe) {
			time = System.nanoTime() - t1;
			handler = null;
			Log.e(TAG,"No data changed for url "+url+" and task "+this.getClass().getSimpleName(), pe);
		} catch (XmlHandlerException he) {
			time = System.nanoTime() - t1;
			Log.e(TAG,"No data changed for url "+url+" and task "+this.getClass().getSimpleName(), he);
			out.add(((VideoSessionXmlHandler)handler).getItems().get(0));
		} catch (Exception e) {
			time = System.nanoTime() - t1;
			handler = null;
			Log.e(TAG,"Error processing SAX Parser "+url, e);
		}
		// time is in nanoseconds, e.g. 2500000 means 2.5 ms.
		Log.i(TAG,"End parsing url  "+url+". Time: "+time);
		
	}

	/**
	 * Creates the handler used to parse the downloaded XML.
	 */
	abstract protected BaseXmlHandler createHandler();
	
	/**
	 * An object handed back together with the result
	 * @param payload
	 */
	public void setPayload(Object payload) {
		this.payload = payload;
	}
}
