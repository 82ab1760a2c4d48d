/*
 * Loads uvi data with a UviResolverHandler and tells the ItemCallback about one AudioPlaylist, the
 * first parsed item, or about null when nothing was parsed.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.UviResolverHandler;

import java.util.List;

/**
 * Task to download uvi alert information. Informs {@link ItemCallback} when data has been loaded.
 */
public class NewUviDataTask extends XmlTask {
    private ItemCallback uviListener;
    private static final String TAG = NewUviDataTask.class.getSimpleName();

    public NewUviDataTask(Context context, ItemCallback uviListener) {
        super(context);
        this.uviListener = uviListener;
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
    protected void deliverResult(List<?> items) {
        super.deliverResult(items);
        try {
            // A null result and an empty one are treated alike and both report null.
            if (items != null && !items.isEmpty()) {
                // If the first element is not an AudioPlaylist, or uviListener is null, the
                // exception is caught below and logged. In that case onItemLoaded is never called,
                // so the listener hears nothing at all.
                uviListener.onItemLoaded((AudioPlaylist) items.get(0));
            } else {
                uviListener.onItemLoaded(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "error onPostExecute when newUviData", e);
        }
    }


}
