/*
 * Runs HTTP requests on an AsyncTask background thread and hands each accepted response stream to
 * a subclass parser, which appends items to a list. doInBackground calls loadUrls, which calls
 * loadUrl for each non-null URL. loadUrl escapes spaces, then opens the connection through
 * openConnection2, which builds the final URL through buildUrl. It then checks the response with
 * isSuccessful and passes the stream to parseStream. On the UI thread, onPreExecute shows an
 * optional LoadingDialog, and onPostExecute routes to deliverResult, which unregisters the task
 * from MyApp and dismisses the dialog. Subclasses override these steps to change the request or
 * the delivery.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;
import com.drarimex.mev.android.ovp.views.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseUrlTask extends AsyncTask<String, Void, List<?>> {

    private static final String TAG = BaseUrlTask.class.getSimpleName();

    protected List<Object> results;
    protected Context context;
    /**
     * Stays null unless the two-argument constructor asked for progress, so every dialog step
     * first checks for null.
     */
    private LoadingDialog progressDialog;
    protected boolean cancelled = false;
	/**
	 * Passed to UrlVersioner in buildUrl through getSessionToken; stays null unless a subclass
	 * assigns it.
	 */
	protected String sessionToken = null;

    protected BaseUrlTask(Context context) {
        this.context = context;
        results = new ArrayList<Object>();
        progressDialog = null;
    }

    /**
     * Chains to the one-argument constructor, then creates the dialog with the same context only
     * when withProgress is true.
     */
    protected BaseUrlTask(Context context, boolean withProgress) {
        this(context);
        if(withProgress) {
            progressDialog = new LoadingDialog(this.context);
        }
        results = new ArrayList<Object>();
    }

    /**
     * Subclass hook, called once per accepted URL: it reads the stream and appends parsed items to
     * results. loadUrl closes the stream afterwards, and url is the caller's string before spaces
     * were escaped.
     */
    protected abstract void parseStream(InputStream inputStream, String url, List<Object> results);

    protected String getSessionToken(){
    	return sessionToken;
    }

    /**
     * The request is not sent here; it goes out on the first response query, such as
     * getResponseCode in isSuccessful. Both timeouts are 10 seconds.
     */
    protected HttpURLConnection openConnection2(final String url) throws IOException {
        final String fullUrl = buildUrl(url);
        Log.i(TAG, "Loading URL for " + fullUrl);

        final HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);

        return conn;
    }

    /**
     * URLs load one after another into one list, so items from later URLs follow those from
     * earlier ones. Null entries are logged and skipped, so an empty or all-null array returns an
     * empty list, never null.
     */
    protected List<?> loadUrls(String... urls) {
        Log.d(TAG, "Launching " + this.getClass().getSimpleName());

        List<Object> results = new ArrayList<Object>();

        for (String urlAsString : urls) {
        	if (urlAsString != null) {
                loadUrl(urlAsString, results);
            } else {
                Log.e(TAG, this.getClass().getSimpleName() + " error loading null url");
            }
        }

        Log.d(TAG, "Launched " + this.getClass().getSimpleName());
        return results;
    }

    /**
     * Any exception while connecting or parsing is logged and not rethrown. Items that parseStream
     * appended before failing stay in results.
     */
    protected void loadUrl(final String urlAsString, final List<Object> results) {
        InputStream inputStream = null;

        try {
            String auxUrl = null;
            if(urlAsString != null){
                // Only spaces are percent-encoded; every other character is passed through
                // unchanged.
                auxUrl = urlAsString.replaceAll(" ", "%20");
            }else{
                auxUrl = urlAsString;
            }
            HttpURLConnection conn = openConnection2(auxUrl);

            if (isSuccessful(conn)) {
                // With the default isSuccessful only 200 reaches this point. Other codes that a
                // subclass accepts, such as 401 in LoginTask, are read from the error stream.
                if(conn.getResponseCode() == 200 || conn.getResponseCode() == 400) {
                	inputStream = conn.getInputStream();
                } else {
                	inputStream = conn.getErrorStream();
                }
                final long t0 = System.nanoTime();
                parseStream(inputStream, urlAsString, results);
                final long t1 = System.nanoTime() - t0;
                Log.i(TAG, "Loaded URL " + urlAsString + " in " + t1 + " nanosecondos");
               
            } else {
                Log.e(TAG, "Error connecting to " + urlAsString + " due to " + conn.getResponseCode() + " " + conn.getResponseMessage());
                // A response that isSuccessful rejects also deletes the catalog item with code
                // "CONTACTS" from MonitorDao, if one exists.
                MonitorDao problem = new MonitorDao();
                SimpleCatalogItem problemItem = (SimpleCatalogItem) problem.findByCode("CONTACTS");
                if(problemItem != null) {
                    problem.deleteObject(problemItem);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, this.getClass().getSimpleName() + " error loading " + urlAsString, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, "error closing inputStream" + e);
                }
            }
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. Subclasses call this first and then notify their
     * listeners, so the dialog is already closed when callbacks run.
     */
    protected void deliverResult(List<?> result) {
        super.onPostExecute(result);
        MyApp.getInstance().unregisterTask(this);

        if (progressDialog != null && progressDialog.isShowing()) {
            // A failing dismiss is only logged, so the subclass callbacks that follow still run.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "error closing downloadtask dialog in onPostExecute", e);
            }
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Default rule: only HTTP 200 counts as a response worth parsing.
     */
    protected boolean isSuccessful(HttpURLConnection conn) throws IOException {
        return (conn.getResponseCode() == HttpURLConnection.HTTP_OK);
    }

    @Override
    protected List<?> doInBackground(String... urls) {
        return loadUrls(urls);
    }

    /**
     * Replaces every "uvi_resolver//" with "uvi_resolver/", so ".../uvi_resolver//x" becomes
     * ".../uvi_resolver/x". It then lets UrlVersioner append version data keyed by the session
     * token.
     */
    protected String buildUrl(final String urlString) {
        String modifiedUrl = urlString;

        if (modifiedUrl.contains("uvi_resolver//")) {
            modifiedUrl = modifiedUrl.replace("uvi_resolver//", "uvi_resolver/");
        }

        return UrlVersioner.appendVersionForKey(modifiedUrl, getSessionToken());
    }

    @Override
    protected void onCancelled() {
        // Only closes the dialog; unregistering from MyApp happens in deliverResult alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "error closing downloadtask dialog in onCancelled", e);
            }
        }
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            try {
                // Made non-cancelable so the user cannot dismiss the dialog while loading. The
                // title uses the resource id and the message uses the resolved string.
                progressDialog.setCancelable(false);
                progressDialog.setTitle(OvpStringIds.loading_data);

                String strLoading = context.getString(OvpStringIds.loading_data);
                progressDialog.setMessage(strLoading);
                progressDialog.show();
            } catch (Exception e) {
                Log.e(TAG, "error on dialog", e);
            }
        }
    }
}
