/*
 * JsonCodesTask that passes its DAOs and unit to the parent unchanged and, once items load, hands
 * them to DatabaseCache as the episodes.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.UnitsDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class ListProcessingTask extends JsonCodesTask {
    public ListProcessingTask(Context context, UnitsDao unitsDao, MonitorDao monitorDao, SimpleCatalogItem unit) {
        super(context, unitsDao, monitorDao, unit);
    }

    @Override
    protected void onItemsLoaded(List<?> items) {
        // The list goes over as it arrives, with no filtering or cast here.
        DatabaseCache.setEpisodes(items);
    }
}
