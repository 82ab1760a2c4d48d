/*
 * XML task that parses responses with OvpMessageXmlHandler and, after the base delivery, passes
 * the parsed list to an optional ResultCallback. The three-argument constructor shows a progress
 * dialog by default.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.OvpMessageXmlHandler;

import java.util.List;

public class XmlUrlTask extends XmlTask {

    /**
     * Starts false; can be set directly or through setForceReload.
     */
    public boolean forceReload;
    protected ResultCallback listener;
	private String url;

    public XmlUrlTask(Context context, ResultCallback listener, String URL) {
        this(context, listener, true, URL);
    }

    public XmlUrlTask(Context context, ResultCallback listener, boolean withProgress, String URL) {
        super(context, withProgress);
        this.listener = listener;
        this.forceReload = false;
        this.url = URL;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        
        // A null listener skips notification. When payload is null the listener gets only the
        // list; otherwise it gets the payload first, then the list.
        if (listener != null) {
        	if(payload == null)
        		listener.onResult(result);
        	else
        		listener.onResult(payload, result);
            
        }
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new OvpMessageXmlHandler();
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }
    
    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult(result);
    }
}
