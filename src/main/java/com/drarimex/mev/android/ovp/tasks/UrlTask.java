/*
 * A PrintableDataTask that parses with a StatisticsHandler. Its two constructors differ only by
 * the filePath forwarded to the base task.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.PrintableCallback;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.StatisticsHandler;

public class UrlTask extends PrintableDataTask {

	public UrlTask(Context context, PrintableCallback callback, String sessionToken) {
		super(context, callback, sessionToken);
	}

	/**
	 * filePath is passed straight to PrintableDataTask; how it is used is up to that class.
	 */
	public UrlTask(Context context, PrintableCallback callback, String filePath, String sessionToken) {
		super(context, callback, filePath, sessionToken);
	}

	@Override
	protected BaseXmlHandler createHandler() {
		return new StatisticsHandler();
	}

}
