/*
 * First of two chained loads. It parses a section with a ScorecardXmlHandler keyed by sectionId
 * and takes the first ProgramDetails. It then starts a FeedItemTask on the same stored url with
 * the same listener, so the listener hears only from that second task.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.ListActionCallback;
import com.drarimex.mev.android.ovp.model.ProgramDetails;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ScorecardXmlHandler;

import java.util.List;

public class FeedTask extends XmlTask {
	
	public static final String TAG = FeedTask.class.getSimpleName();
	
	private Context context;
	private ListActionCallback listener;
	/**
	 * Stored for the follow-up task; the second task reads this value, not the urls passed to
	 * execute.
	 */
	private String url;
	private String sectionId;

	public FeedTask(Context context, ListActionCallback listener, String url, String sectionId) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.url = url;
		this.sectionId = sectionId;
	}

	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// For example, two parsed items pass only the first on; an empty list passes null, and the
		// follow-up still runs.
		ProgramDetails details = (data.size() > 0) ? (ProgramDetails) data.get(0) : null;
		FeedItemTask task = new FeedItemTask(context, listener, details);
		task.execute(url);
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new ScorecardXmlHandler(sectionId);
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(List<?> result) {
		deliverResult((List<ProgramDetails>) result);
	}
}
