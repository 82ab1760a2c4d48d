/*
 * Registration request that posts key, email, name and surname as a URL-encoded form body to the
 * versioned URL. The XML reply is parsed into a LoginResult with LoginResponseHandler. A
 * ResultListener is then told whether the status is OK. The body is written inside
 * openConnection2, so it has already been sent when the connection is returned.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class UserRegistrationTask extends XmlTask {
	
	private ResultListener listener;
	
	protected String email;
	protected String key;
	protected String name;
	protected String surname;
	
	public UserRegistrationTask(String email, String key, String name, String surname, Context context, boolean showProgress, ResultListener listener) {
		super(context, showProgress);
		this.listener = listener;
		
		this.email = email;
		this.key = key;
		this.name = name;
		this.surname = surname;
	}
	
    @Override
    protected HttpURLConnection openConnection2(String url) throws IOException {

    	// UrlVersioner.appendVersion produces the final URL. The Accept-Encoding value identity
    	// asks for an uncompressed response.
    	URL urlObject = new URL(UrlVersioner.appendVersion(url));
    	HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
		connection.setRequestProperty("Accept-Encoding", "identity");
		connection.setRequestMethod("POST");
		// The body starts with &, so with key k and email a@b it begins "&key=k&email=a%40b". A
		// null field makes URLEncoder.encode throw.
		String body = "&key=" + URLEncoder.encode(key, "UTF-8")
				+ "&email=" + URLEncoder.encode(email, "UTF-8")
				+ "&name=" + URLEncoder.encode(name, "UTF-8")
				+ "&surname=" + URLEncoder.encode(surname, "UTF-8");
	    // setDoOutput must be called before getOutputStream, and closing the writer flushes the
	    // body.
	    connection.setDoOutput(true);
		PrintWriter out = new PrintWriter(connection.getOutputStream());
        out.print(body);
        out.close();
        
        return connection;
    }
	
	@Override
	protected void deliverResult(List<?> results) {
		super.deliverResult(results);
		
		boolean success = false;
		LoginResult result = null;
		// A null or empty list reports false with no result. Otherwise the first item is cast to
		// LoginResult, and success means its status is exactly OK.
		if (results != null && !results.isEmpty()) {
			result = (LoginResult)results.get(0);
			success = "OK".equals(result.getStatus());
			this.listener.onResult(success, result);
			
		} else {
			this.listener.onResult(success, null);
		}
	}
	
	@Override
	protected BaseXmlHandler createHandler() {
		return new LoginResponseHandler();
	}
}
