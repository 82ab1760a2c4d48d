package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * Asynchronous task for a simple properties file downloader.
 */
public class PropertiesLoadTask extends BaseUrlTask {

    private static final String tag = PropertiesLoadTask.class.getSimpleName();

    protected Properties properties = new Properties();
    /**
     * May be null, as DownloadMonitorTask passes.
     */
    private PropertiesCallback changeListener;

    /**
     * Create a new properties downloader task.
     * @param context Source context for downloader wired activity.
     * @param listener Listener to be triggered with the loaded properties.
     */
    public PropertiesLoadTask(Context context, PropertiesCallback listener) {
        super(context);
        this.properties = new Properties();
        this.changeListener = listener;
    }

    @Override
    protected void parseStream(InputStream content, String url, List<Object> results) {

        try {
            // load properties list from received stream
            properties.load(content);
            Log.i(tag, "Loaded File " + url);
        } catch(Exception e) {
            Log.e(tag, "Unable to get for " + url, e);
        }
    }

    @Override
    protected void deliverResult(List<?> result){
        super.deliverResult(result);
        // hand the loaded properties to the listener, if any
        if(changeListener!=null) changeListener.onPropertiesLoaded(properties);
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List) result);
    }
}
