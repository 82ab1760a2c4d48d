/*
 * Downloads channel XML with a VideoItemHandler over the task's ChannelDao and, on the
 * doInBackground path, rewrites the channel table when parsing kept a handler. deliverResult
 * counts the enabled channels and notifies the optional ListListener. It then gives the screen
 * that count under "channels" together with the list. Last, it decrements the AppConfig counter
 * unless the task was cancelled.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.ChannelDao;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.database.data.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoItemHandler;

import java.util.List;

public class ChannelsTask extends XmlTask {
    private static final String TAG = ChannelsTask.class.getSimpleName();
    /**
     * True only after the three-argument constructor; deliverResult needs both this flag and a
     * non-null target to notify.
     */
    private boolean hasTarget;
    private ListListener target;
    private ChannelDao channelDatabase;
    private VenueCallback screen;
    
    public ChannelsTask(VenueCallback target, Context context) {
        super(context);
        this.hasTarget = false;
        this.channelDatabase = new ChannelDao();
        this.screen = target;
        this.target = null;
    }

    public ChannelsTask(VenueCallback venueCallback, Context context, ListListener target) {
        // Chaining sets the DAO and the screen first; the target and flag are then set on top.
        this(venueCallback, context);
        this.target = target;
        this.hasTarget = true;
    }

    /**
     * Update the database with the parsed entries
     * 
     * @param result
     */
    private void updateDatabase(List<BaseEntity> result) {
        Log.d(TAG, "Updating database for " + channelDatabase.newChannel().getClass().getSimpleName());
        // The whole table is replaced; the size logged afterwards is the count of the inserted
        // list.
        channelDatabase.deleteAll();
        channelDatabase.insertAll(result);
        Log.d(TAG, "data size = " + result.size());
        Log.d(TAG, "Updated database for " + channelDatabase.newChannel().getClass().getSimpleName());
    }

    /**
     * Counts items whose description is exactly "1". For example, descriptions "1", "0", "1" give
     * 2. Every element must be a ContentItem with a non-null description.
     */
    private Integer countEnabled(List<?> result) {
        Integer res = Integer.valueOf(0);
        for (ContentItem o : (List<ContentItem>) result) {
            if (o.getDescription().equals("1")) {
                res++;
            }
        }
        return res;
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#getSessionToken()
     */
    @Override
    protected String getSessionToken() {
        return "CHANNELS";
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#loadUrls(java.lang.String[])
     */
    @Override
    protected List<BaseEntity> loadUrls(String... urls) {
        List<?> data = super.loadUrls(urls);
        // Runs in doInBackground, so the table is rewritten before delivery. A failed download
        // parsed no response: the stored channels stay.
        if (handler != null) {
            updateDatabase((List) data);
        }

        return (List<BaseEntity>) data;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        // countEnabled iterates result, so result must not be null at this point.
        int nChn = countEnabled(result);

        if (hasTarget && target != null) {
            target.onListLoaded(result);
        }

        if (screen != null) {
            // The enabled count goes out under the "channels" key before the full list is handed
            // over.
            screen.onVenueSelected(Integer.valueOf(nChn), "channels");
            screen.onListSelected(result);
        }

        // The decrement runs whether or not a screen was given, with screen possibly null.
        if (!cancelled) {
            Log.i(TAG, "-------decrementando CC Channels");
            AppConfig.decrementCounter(1, screen);
        }
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.XmlTask#createHandler()
     */
    @Override
    protected BaseXmlHandler createHandler() {
        // The handler gets the same ChannelDao that updateDatabase later clears and fills.
        return new VideoItemHandler(channelDatabase);
    }

    @Override
    protected List<?> doInBackground(String... params) {
        return loadUrls(params);
    }
    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }

}
