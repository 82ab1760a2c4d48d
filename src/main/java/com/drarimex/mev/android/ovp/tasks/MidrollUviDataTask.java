package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.hls.source.StreamStateListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.UviResolverHandler;

import java.util.List;

/**
 * Downloads the playlist of a midroll ad program. Parses the same way as NewUviDataTask and
 * reports to the StreamStateListener through onNewUviDataMidroll.
 */
public class MidrollUviDataTask extends XmlTask {
    private StreamStateListener midrollListener;
    private static final String TAG = MidrollUviDataTask.class.getSimpleName();

    public MidrollUviDataTask(Context context, StreamStateListener midrollListener) {
        super(context);
        this.midrollListener = midrollListener;
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new UviResolverHandler();
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }

    /**
     * Only the first item is used; a null or empty list yields onNewUviDataMidroll(null).
     * Exceptions from the cast or the listener are logged and not rethrown.
     */
    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        try {
            if (result != null && !result.isEmpty()) {
                midrollListener.onNewUviDataMidroll((AudioPlaylist) result.get(0));
            } else {
                midrollListener.onNewUviDataMidroll(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "error onPostExecute when newUviDataMidroll", e);
        }
    }
}
