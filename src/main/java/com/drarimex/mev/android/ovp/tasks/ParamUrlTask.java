/*
 * XmlUrlTask variant that parses video-session XML with VideoSessionXmlHandler. Before each URL is
 * built, it registers its UpdateInfo with UrlVersioner. Listener delivery and force-reload
 * handling come from the parent.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.UrlVersioner;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoSessionXmlHandler;

import java.util.List;

public class ParamUrlTask extends XmlUrlTask {

    private UpdateInfo paramSource;

    /**
     * videoSessionParams becomes the parent's URL argument; paramSource may be null, in which case
     * nothing is registered.
     */
    public ParamUrlTask(final Context context, final ResultCallback listener, final String videoSessionParams, final boolean isFullUrl, UpdateInfo paramSource) {
        super(context, listener, videoSessionParams);
        
        this.paramSource = paramSource;
    }

    public ParamUrlTask(final Context context, final ResultCallback listener, final boolean withProgress, final String videoSessionParams, boolean isFullUrl, UpdateInfo paramSource) {
        super(context, listener, withProgress, videoSessionParams);
        
        this.paramSource = paramSource;
    }


  /**
   * Only delegates; the listener is notified in XmlUrlTask.deliverResult.
   */
  @Override
  protected void deliverResult(List<?> result) {
    super.deliverResult(result);
  }

  @Override
  protected BaseXmlHandler createHandler() {
            return new VideoSessionXmlHandler();
  }
  
  @Override
  protected String buildUrl(final String urlString) {
	  	// Runs on the background thread once per URL loaded, before the parent appends version
	  	// data.
	  	if(paramSource != null)
	  		UrlVersioner.putTask(paramSource);
	  	return super.buildUrl(urlString);
  }

    @Override
    public void setForceReload(boolean forceReload) {
        // Writes the same public field that the parent's setter writes.
        super.forceReload = forceReload;
    }
    
    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult(result);
    }
}
