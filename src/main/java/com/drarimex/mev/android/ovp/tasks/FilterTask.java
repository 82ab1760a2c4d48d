/*
 * Passes every constructor argument to JsonCodesTask and overrides onItemsLoaded so that the
 * loaded list is stored as the series list in DatabaseCache.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.VideosDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class FilterTask extends JsonCodesTask {

	public FilterTask(Context context, VideosDao videosDao,	MonitorDao monitorDao, SimpleCatalogItem selectedPvrItem) {
		super(context, videosDao, monitorDao, selectedPvrItem);
	}

	@Override
	protected void onItemsLoaded(List<?> result) {
    	DatabaseCache.setSeries(result);
    }
}
