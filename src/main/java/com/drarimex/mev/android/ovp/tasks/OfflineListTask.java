/*
 * A JsonCodesTask built with a CountryDao and a MonitorDao; its loaded items become the category
 * list in DatabaseCache.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.CountryDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class OfflineListTask extends JsonCodesTask {

	public OfflineListTask(Context context, CountryDao dao,
			MonitorDao monitorDao, SimpleCatalogItem model) {
		super(context, dao, monitorDao, model);
	}
	
	@Override
	protected void onItemsLoaded(List<?> items) {
		// Passes the list through to DatabaseCache without filtering.
		DatabaseCache.setCategories(items);
	}
	
}
