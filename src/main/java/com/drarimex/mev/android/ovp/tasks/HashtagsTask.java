/*
 * Downloads hashtag data through XmlTask and replaces the locally stored hashtags with what was
 * parsed. doInBackground calls loadUrls, which runs the parent's load and then rewrites the
 * HashTagDao. onPostExecute hands the list to deliverResult, which decrements the shared venue
 * counter by one unless the inherited cancelled flag is set.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.HashTagDao;
import com.drarimex.mev.android.ovp.database.data.BaseEntity;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.ItemXmlHandler;

import java.util.List;

/**
 * Task to download information about hashTags. Uses DAO to access the (local)
 * database.
 */
public class HashtagsTask extends XmlTask {
    private static final String TAG = HashtagsTask.class.getSimpleName();

    /**
     * One DAO for the task's lifetime, shared by the ItemXmlHandler from createHandler and by
     * updateDatabase.
     */
    private HashTagDao database = new HashTagDao();
    private VenueCallback counter;

    public HashtagsTask(VenueCallback counter, Context context) {
        super(context);

        this.counter = counter;
    }

    private void updateDatabase(List<BaseEntity> data) {
        if (database != null) {
            Log.i(TAG,
                    "Updating database for "
                            + database.newHashTag().getClass().getSimpleName());
            // Delete then insert makes this a full replace: rows missing from the new list are
            // lost, and an empty list leaves the table empty.
            database.deleteAll();
            database.insertAll(data);
            Log.i(TAG,
                    "Updated database for "
                            + database.newHashTag().getClass().getSimpleName());
        }
    }

    @Override
    protected String getSessionToken() {
        return "HASHTAGS";
    }

    @Override
    protected List<BaseEntity> loadUrls(String... urls) {
        // Unchecked cast; the elements are whatever ItemXmlHandler produced. Updating here, before
        // returning, means the database is already rewritten when deliverResult runs.
        List<BaseEntity> result = (List<BaseEntity>) super.loadUrls(urls);

        updateDatabase(result);

        return result;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        // A cancelled task leaves the counter as it is.
        if (!cancelled) {
            Log.i(TAG, "-------decrementando CC HASHTAGS");
            AppConfig.decrementCcCount(1, counter);
        }
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new ItemXmlHandler(database);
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
