/*
 * A JsonCodesTask that passes the code DAO, monitor DAO and monitored record to its parent
 * unchanged, and keeps each loaded item list in DatabaseCache.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.CommonCodeDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class CachedListTask extends JsonCodesTask {
    private final static String TAG = CachedListTask.class.getSimpleName();

    public CachedListTask(Context context, CommonCodeDao database,
            MonitorDao monitorDatabaseIn, SimpleCatalogItem monitored) {
        super(context, database, monitorDatabaseIn, monitored);
    }

    @Override
    protected void onItemsLoaded(List<?> in) {
        // The loaded list is handed to DatabaseCache as is, so each load replaces what the
        // parent's hook receives.
        DatabaseCache.setItems(in);
    }
}
