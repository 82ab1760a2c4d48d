/*
 * Posts the user's e-mail and optional password to the login URL, parses the reply with
 * LoginResponseHandler and tells a ResultListener whether an access key came back. openConnection2
 * writes the form body while opening the connection. isSuccessful also accepts 401 so a rejected
 * login is still parsed. deliverResult turns the first parsed LoginResult into the callback's
 * success flag.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Task for Login 
 */
public class LoginTask extends XmlTask {

    private static final String TAG1 = LoginTask.class.getSimpleName();
    private ResultListener loginCallback;
    private String password;
    protected String email;

    public LoginTask(final String email, String password, final Context context, final boolean withProgress, final ResultListener listener) {
        super(context, withProgress);

        this.loginCallback = listener;
        this.email = email;
        this.password = password;
    }

    @Override
    protected HttpURLConnection openConnection2(final String urlString) throws IOException {
        final String fullUrl = UrlVersioner.appendVersion(urlString);
        final HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        conn.setRequestProperty("Accept-Encoding", "identity");

        conn.setRequestMethod("POST");
        final String params = buildLoginBody();
        conn.setDoOutput(true);
        PrintWriter out = new PrintWriter( conn.getOutputStream() );
        out.print(params);
        out.close();
        return conn;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        try{
            // Success means the first item has a non-blank access key. An empty or null list
            // reports false with null data. Exceptions from the cast or the callback are logged,
            // not rethrown.
            if(result!=null && !result.isEmpty()){
            	LoginResult datos = (LoginResult)result.get(0);
            	final boolean isSuccess = !AppUtils.isBlank(datos.getAccessKey());
                loginCallback.onResult(isSuccess, datos);
            }else{
                loginCallback.onResult(false, null);
            }

        }catch (Exception e){
            Log.e(TAG1, "error onPostExecute", e);
        }
    }

    @Override
    protected boolean isSuccessful(HttpURLConnection conn) throws IOException {
        // A 401 counts as parseable, and loadUrl reads its body from the error stream, so the
        // handler sees the server's rejection reply.
        return conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == 401;
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new LoginResponseHandler();
    }
 
	protected String buildLoginBody() throws UnsupportedEncodingException {
		String params = "&email=" + URLEncoder.encode(email, "UTF-8");

		if (!AppUtils.isBlank(password)) {
			params = params + "&password=" + URLEncoder.encode(password, "UTF-8");

            if (AppConfig.isApMacEnabled()) {
                String apMac = AppConfig.getWifiBssid();

                params = params + "&apmac=" + URLEncoder.encode(apMac, "UTF-8");
            }
		}

		return params;
	}
	
	@Override
    protected void onPostExecute(List<?> result) {
        deliverResult(result);
    }
}
