/*
 * Reuses the ForbiddenTask flow with a PremiumDao, turning each code in a JSON "UVIS" list into a
 * RangeItem. Each RangeItem has min and max both 0. Entries are persisted through
 * ContentUtils.setEntries. After delivery, the current activity, if there is one, gets
 * onTaskRequested with the code PRE.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.activity.TaskListener;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.PremiumDao;
import com.drarimex.mev.android.ovp.database.data.RangeItem;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.ContentUtils;

import java.util.List;

public class UvisPreloadTask extends ForbiddenTask {

    public static final String tag = UvisPreloadTask.class.getSimpleName();

    public UvisPreloadTask(VenueCallback callback, Context context, SimpleCatalogItem catalogItem) {
        super(callback, context, catalogItem);
        // Set after super(), so later steps use the PremiumDao.
        database = new PremiumDao();
    }

    @Override
    protected void parseObject(g.a.c_2 reader, List<Object> itemsToReturn) throws g.a.b_2 {
        if (reader.i("UVIS")) {
            g.a.a_2 uvisArray = reader.e("UVIS");
            for ( int x = 0; x < uvisArray.a(); x++ ) {
                RangeItem item = new RangeItem();

                //Get the data
                item.setCode(uvisArray.g(x));
                // Both bounds are zero, so only the code carries data.
                item.setMin(0);
                item.setMax(0);
                itemsToReturn.add(item);
            }
        }
    }
    @Override
    protected void deliverResult(List<?> result){
        super.deliverResult(result);
        TaskListener activity = MyApp.getInstance().getCurrentActivity();
        // Without a current activity the notification is skipped, but the parent's delivery has
        // already run.
        if (activity != null)
            activity.onTaskRequested(getCode(), null);
    }

    /**
     * Also used as the code sent in the activity notification in deliverResult.
     */
    @Override
    protected String getCode() {
        return "PRE";
    }

    /**
     * Entries are handed to ContentUtils.setEntries; no DAO call is made here.
     */
    @Override
    protected void persist(List<ValueHolder> toPersist) {
        ContentUtils.setEntries(toPersist);
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List) result);
    }
}
