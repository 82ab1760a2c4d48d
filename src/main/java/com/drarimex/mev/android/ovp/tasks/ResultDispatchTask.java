/*
 * Parses XML with a MedalXmlHandler and passes the list to the ResultCallback given at
 * construction. Subclasses such as ResultTask keep this delivery and swap only the handler.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.data.DetailItem;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.MedalXmlHandler;

import java.util.List;

public class ResultDispatchTask extends XmlTask {
	
	private ResultCallback<DetailItem> callback;
	
	public ResultDispatchTask(ResultCallback rstCallback, Context context) {
		super(context);
		callback = rstCallback;
	}
	
	/**
	 * A null callback just drops the result. The unchecked cast assumes the handler's items are
	 * DetailItem objects.
	 */
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		if (callback != null) {
			callback.onResult((List<DetailItem>) data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new MedalXmlHandler();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}
	

	
}
