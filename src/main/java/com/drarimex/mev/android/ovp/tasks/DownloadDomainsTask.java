/*
 * Loads a properties resource through the PropertiesLoadTask base. On delivery it applies the
 * loaded properties to AppConfig as domain settings. It then, when a callback was given, has
 * AppConfig report through that callback that domains are loaded.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.List;
import java.util.Properties;

public class DownloadDomainsTask extends PropertiesLoadTask {

	private static final String TAG = DownloadDomainsTask.class.getSimpleName();

	private Properties domains;
	private VenueCallback listener;
	
	public DownloadDomainsTask(Context context, Properties domains, VenueCallback listener) {
		super(context, null);
		this.domains = domains;
		this.listener = listener;
	}
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		try {

			// Reads the inherited properties field, which the base class fills. Any exception from
			// applying the domains or notifying the callback is only logged, so the caller gets no
			// failure signal.
			AppConfig.applyDomains(this.properties);
			if (listener != null) {
				AppConfig.notifyDomainsLoaded(listener);
			}
		} catch (Exception e) {
			Log.e(TAG, "error onPostExecute DownloadDomains task", e);
		}
	}
}
