/*
 * A JsonCodesTask built with a LabelDao and a MonitorDao; its loaded items replace the channel
 * list held in DatabaseCache.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.LabelDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class ListDeleteTask extends JsonCodesTask {

	
	public ListDeleteTask(Context context, 
			 LabelDao dao, MonitorDao monitorDao, SimpleCatalogItem model) {
		super(context, dao, monitorDao, model);
	}

	@Override
	protected void onItemsLoaded(List<?> items) {
		// Stores whatever list the base task passes, as is.
		DatabaseCache.setChannels(items);
	}

	
}
