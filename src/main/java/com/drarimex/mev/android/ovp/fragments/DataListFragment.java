/*
 * Base for list fragments that inflate a layout chosen by the subclass and, once the view exists,
 * start an XML download from a URL the subclass builds. onViewCreated picks the bundle to work
 * from, lets shouldSkipLoad veto the load, then goes through loadInitialData, loadData and
 * executeLoad. executeLoad creates an XmlUrlTask with this fragment and the dataKey field and runs
 * it through MyApp.executeTask. Items opened from the model callback go to AppConfig.openItem.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

public abstract class DataListFragment extends BackableFragment implements ModelCallback, ResultCallback<PrintableElement> { 

    public static final String TAG2 = DataListFragment.class.getSimpleName();
    
  /**
   * Passed unchanged to every XmlUrlTask this class creates; it stays null until assigned.
   */
  protected String dataKey;
    
    /**
     * Override to enable/disable data reloading
     * 
     * @return
     */
    protected boolean shouldSkipLoad(Bundle savedInstanceRef) {
        // Returning false by default means a load starts on every view creation.
        return false;

    }
    
    @Override
    public void onModelLoaded(ContentItem item) {
        AppConfig.openItem(item, getContext());
    }
    
    /**
     * Empty, so results delivered through this two-argument form are dropped unless a subclass
     * overrides it.
     */
    @Override public void onResult(Object extraResult, List<PrintableElement> results) {
    }
    
    protected abstract String getUrl(Bundle arg);
    
    protected abstract int getLayoutId();
    
    protected void loadInitialData(Bundle savedInstance) {
        String downloadUrl = getUrl(savedInstance);
        
        loadData(savedInstance, downloadUrl);
        
    }
    
    /**
     * The task is returned so callers can keep a handle on the running load.
     */
    protected AsyncTask executeLoad(Bundle savedInstance, boolean allowUpdate, String downloadUrl) {
   	 	XmlUrlTask updateRscTask = new XmlUrlTask(getActivity(), this,allowUpdate,this.dataKey);
        MyApp.executeTask(updateRscTask, downloadUrl);        
        return updateRscTask;
    }
    
    protected AsyncTask loadData(Bundle savedInstance, String url) {
    	// Initial loads always pass allowUpdate as true.
    	return executeLoad(savedInstance, true, url);
    }
    
    // ---------------------------------------------------------------------
    // Lifecycle methods
    // ---------------------------------------------------------------------
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	View layoutView = inflater.inflate(getLayoutId(), container, false);
        return layoutView;
    }
    
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        
        // Saved state wins over the arguments, so the first creation works from the arguments and
        // a recreated fragment works from its saved bundle; the chosen bundle goes to both
        // shouldSkipLoad and getUrl.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (!shouldSkipLoad(savedInstanceState)) {
            loadInitialData(savedInstanceState);
        }
    }
    
}
