/*
 * Loads news XML with a NewsHandler and routes the result one of two ways, chosen by which
 * constructor built the task. Section mode sends the first item, titled, to a NewsCallback. Result
 * mode sends the whole list to a ResultCallback, together with the base payload when one is set.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.NewsCallback;
import com.drarimex.mev.android.ovp.model.New;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.NewsHandler;

import java.util.List;

public class NewsTask extends XmlTask {

	private NewsCallback callback;
	private String title;
	private ResultCallback resultCallback;
	
	
	/**
	 * Section mode: a non-blank title later sends the first parsed item to the NewsCallback.
	 */
	public NewsTask(Context context, NewsCallback callback, String sectionTitle) {
		super(context);
		this.callback = callback;
		this.title = sectionTitle;
	}
	
	/**
	 * Result mode: title is left null so deliverResult takes the ResultCallback branch.
	 */
	public NewsTask(Context context, ResultCallback resultCallback) {
		super(context, true);
		this.resultCallback = resultCallback;
		title = null;
	}

	@Override
	protected void deliverResult(List<?> data) {
		super.deliverResult(data);
		// The branch depends on the title, not on which callback is set. An empty list in section
		// mode delivers nothing.
		if (!AppUtils.isBlank(title)) {
			if (data.size() > 0) {
				New object = (New) data.get(0);
				object.setTitle(title);
				callback.onNewsSelected(object);
			}
		} else if (payload != null) {
			resultCallback.onResult(payload, data);
		} else {
			resultCallback.onResult(data);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new NewsHandler();
	}

	@Override
	protected void onPostExecute(List<?> result) {
		deliverResult((List<?>) result);
	}

}
