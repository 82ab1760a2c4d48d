/*
 * Second step of a feed load. It parses XML with a ScorecardLineXmlHandler built around the
 * ProgramDetails from the first step. The parsed items go to the ListActionCallback's
 * onItemsRemoved on the UI thread. Background loading is left to XmlTask, since doInBackground is
 * not overridden.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.ListActionCallback;
import com.drarimex.mev.android.ovp.model.ProgramDetails;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ScorecardLineXmlHandler;

import java.util.List;

public class FeedItemTask extends XmlTask {

	public static final String TAG = FeedItemTask.class.getSimpleName();
	
	private ListActionCallback listener;
	/**
	 * Null when the preceding feed parse returned no items.
	 */
	private ProgramDetails details;
	
	public FeedItemTask(Context context, ListActionCallback callback, ProgramDetails details) {
		super(context);
		listener = callback;
		this.details = details;
	}

	
	@Override
	protected void deliverResult(List<?> items) {
		super.deliverResult(items);
		// The callback is required; it is called without a null check.
		listener.onItemsRemoved(items);
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new ScorecardLineXmlHandler(details);
	}

	
	@Override
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}
}
