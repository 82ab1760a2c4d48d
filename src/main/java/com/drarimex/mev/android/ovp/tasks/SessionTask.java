/*
 * LoginTask variant built from a session id, with an empty string as its second argument. It sends
 * SESSION_ID as a URL-encoded form body and parses the reply into a LoginResult with
 * LoginResponseHandler.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SessionTask extends LoginTask {

	protected String sessionId;
	
	public SessionTask(String sessionId, Context context, boolean spinner, ResultListener less) {
		super(sessionId, "", context, spinner, less);
		this.sessionId = sessionId;
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new LoginResponseHandler();
	}
	
	@Override
	protected String buildLoginBody() throws UnsupportedEncodingException {
		// URLEncoder.encode throws NullPointerException when the id is null.
		return "SESSION_ID=" + URLEncoder.encode(sessionId, "UTF-8");
	}
}
