/*
 * Loads resource information through XmlUrlTask with a ResourceHandler and saves it with
 * AppConfig.saveRscInfo. When not cancelled, it also decrements the shared load counter by one
 * under the "RSC_INFO" token.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ResourceHandler;

import java.util.List;

public class RscInfoTask extends XmlUrlTask {
	
	private VenueCallback callback;
	
	public RscInfoTask(Context context, ResultCallback resultCallback, VenueCallback callback) {
		super(context, resultCallback, false, null);
		this.callback = callback;
	}
	
	@Override
	protected String getSessionToken() {
		return "RSC_INFO";
	}
	
	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// Saving runs on every delivery, cancelled or not; only the counter decrement depends on
		// cancelled.
		AppConfig.saveRscInfo(data);
		if (!cancelled) {
			Log.i(getClass().getSimpleName(), "-------decrementando CC " + "RSC_INFO");
			AppConfig.decrementCcCount(1, callback);
		}
	}

	@Override
	protected BaseXmlHandler createHandler() {
		return new ResourceHandler();
	}

	@Override
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}

}
