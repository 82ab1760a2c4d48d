/*
 * XML task that adds a session token as a query parameter to each request and parses replies with
 * StatusXmlHandler. When the parsed list is non-empty, it applies the first item to AppConfig as a
 * LoginResult.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.StatusListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class KeepAliveTask extends XmlTask {

    private static final String TAG = KeepAliveTask.class.getSimpleName();
	/**
	 * Kept apart from the inherited sessionToken, which stays null here; only this value is sent.
	 */
	private String sessionToken2;
	private StatusListener sessionStore;

	public KeepAliveTask(Context context, String sessionToken) {
        super(context);
		this.sessionToken2 = sessionToken;
		this.sessionStore = sessionStore;
	}

    @Override
    protected HttpURLConnection openConnection2(String urlString) throws IOException {
        String params = "&sessiontoken=" + URLEncoder.encode(sessionToken2,"UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(urlString + params).openConnection();
        conn.setRequestProperty("Accept-Encoding", "identity");
        Log.i(TAG, "KeepAlive URL             : " + urlString);
        Log.i(TAG, "KeepAlive Parameters      : &sessiontoken=***");
        Log.i(TAG, "KeepAlive Complete Version: " + urlString + "&sessiontoken=***");

        return conn;
    }

    @Override
    protected void deliverResult(List<?> result) {

        super.deliverResult(result);
        // The first element must be a LoginResult; any other type throws ClassCastException on the
        // UI thread after the dialog is closed.
        if(result!=null && !result.isEmpty()){
        	LoginResult datos = (LoginResult)result.get(0);
            AppConfig.applyLoginResult(datos);
        }

    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new StatusXmlHandler();
    }

    @Override
     protected void onPostExecute(List<?> result) {
        deliverResult(result);
    }
}
