/*
 * Reuses the JsonCodesTask loading path with the same four dependencies and, when items arrive,
 * stores them in the shared DatabaseCache as banners instead of handing them back to a caller.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class DataProcessTask extends JsonCodesTask {

    public DataProcessTask(Context context, VenuesDao dao, MonitorDao monitorDao, SimpleCatalogItem catalogItem) {
        super(context, dao, monitorDao, catalogItem);
    }

    @Override
    protected void onItemsLoaded(List<?> result) {
        // The list is passed as-is, so an empty result replaces the cached banners with nothing.
        DatabaseCache.setBanners(result);
    }

}
