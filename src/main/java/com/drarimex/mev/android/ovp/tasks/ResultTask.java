/*
 * Reuses ResultDispatchTask's delivery to a ResultCallback but parses with a MedalsXmlHandler. The
 * constructor takes context first and passes the arguments to the parent in reverse order.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.MedalsXmlHandler;

public class ResultTask extends ResultDispatchTask {

	public ResultTask(Context context, ResultCallback callback) {
		super(callback, context);
	}

	@Override
	protected BaseXmlHandler createHandler() {
		return new MedalsXmlHandler();
	}
	
	
}
