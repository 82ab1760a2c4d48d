/*
 * Parses live text XML with a LiveTextHandler and passes the list to a ListCallback on the UI
 * thread.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.LiveTextHandler;

import java.util.List;

public class ResultNotifyTask extends XmlTask {

	private ListCallback callback;
	
	public ResultNotifyTask(Context context, ListCallback callback) {
		super(context);
		this.callback = callback;
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// The callback is required; it is called without a null check.
		callback.onLoaded(data);
	}

	@Override
	protected BaseXmlHandler createHandler() {
		return new LiveTextHandler();
	}

	
	@Override
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}

}
