/*
 * Loads uvi data with a UviResolverHandler and passes the first parsed item, as an AudioPlaylist,
 * to ItemListener.onItemReady.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.UviResolverHandler;

import java.util.List;

public class UviDataTask extends XmlTask {
    private ItemListener uviSaver;
    private static final String TAG = UviDataTask.class.getSimpleName();

    public UviDataTask(Context context, ItemListener uviSaver) {
        super(context);

        this.uviSaver = uviSaver;
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new UviResolverHandler();
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        try {
            // Null and empty results both report null.
            if (result != null && !result.isEmpty()) {
                // A first element that is not an AudioPlaylist throws ClassCastException, which
                // the catch only logs. In that case onItemReady is not called at all.
                uviSaver.onItemReady((AudioPlaylist) result.get(0));
            } else {
                uviSaver.onItemReady(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "error onPostExecute when newUviData", e);
        }
    }
}
