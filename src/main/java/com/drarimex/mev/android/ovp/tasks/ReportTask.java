/*
 * Parses messages with an OvpMessageXmlHandler, stores them through AppConfig.storeReport, and
 * then notifies the venue callback unless notification was suppressed.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.OvpMessageXmlHandler;

import java.util.List;

public class ReportTask extends XmlTask {

	private VenueCallback callback;
	protected boolean suppressNotify = false;
	
	/**
	 * The rst argument is accepted but not stored.
	 */
	public ReportTask(Context context, ResultCallback rst, VenueCallback callback) {
		super(context, false);
		this.callback = callback;
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// Storing always happens, whether or not notification is suppressed.
		AppConfig.storeReport(data, callback);
		if (!suppressNotify) {
			AppConfig.notifyVenue(callback);
		}
	}

	/**
	 * Overrides cancellation to toggle only the venue notification; the superclass setCancelled is
	 * not called.
	 */
	@Override
	public void setCancelled(boolean cancelled2) {
		suppressNotify = cancelled2;
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new OvpMessageXmlHandler();
	}

	@Override
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}

}
