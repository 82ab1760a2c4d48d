/*
 * Parses audio XML with an AudioHandler and, at delivery, replaces the stored audio rows with the
 * result and publishes the list through AppConfig.setAudios. Unlike the ads and channels tasks,
 * the database write happens in deliverResult, after the base delivery. Loading goes through the
 * inherited doInBackground.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.AudioDao;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.handlers.AudioHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.util.List;

public class AudiosTask extends XmlTask {
	private VenueCallback screen;

	public AudiosTask(Context context, VenueCallback target) {
		super(context);
		this.screen = target;
	}

	/**
	 * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#getSessionToken()
	 */
	@Override
	protected String getSessionToken() {
		return "AUDIOS";
	}

	/**
	 * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#deliverResult(List)
	 */
	@Override
	protected void deliverResult(List<?> result) {
		super.deliverResult(result);

		// The table is emptied before the insert, so an empty result leaves no audio rows stored.
		new AudioDao().deleteAll();
		new AudioDao().insertAll((List) result);

		AppConfig.setAudios(result);

		// Both a screen and an uncancelled task are required before the counter is decremented.
		if (screen != null && !cancelled) {
			Log.i(getClass().getSimpleName(), "-------decrementando CC Audios");
			AppConfig.decrementCounter(1, screen);
		}
	}

	/**
	 * @see com.drarimex.mev.android.ovp.tasks.XmlTask#createHandler()
	 */
	@Override
	protected BaseXmlHandler createHandler() {
		return new AudioHandler();
	}

	@Override
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}

}
