/*
 * Downloads ad XML, parses it into Sport records with a VideoUnitHandler built on the task's
 * AdsDao, and replaces the stored ads before the list is delivered. doInBackground calls this
 * class's loadUrls, which runs the inherited download and then updateDatabase. The tables are
 * therefore rewritten before onPostExecute hands the same list to deliverResult. deliverResult
 * runs the base delivery and then decrements the AppConfig counter for the screen callback.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.AdsDao;
import com.drarimex.mev.android.ovp.database.AdsRscDao;
import com.drarimex.mev.android.ovp.database.data.CodePair;
import com.drarimex.mev.android.ovp.database.data.Sport;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.VideoUnitHandler;

import java.util.List;

public class AdsTask extends XmlTask {
    private static final String TAG = AdsTask.class.getSimpleName();
    /**
     * Shared by the handler from createHandler and by updateDatabase, so parsing and the table
     * rewrite use the same DAO instance.
     */
    private AdsDao adsDao = new AdsDao();
    private AdsRscDao adsDatabase = new AdsRscDao();
    private VenueCallback screen;

    public AdsTask(VenueCallback target, Context context) {
        super(context);
        this.screen = target;
    }

    /**
     * Update the database with the parsed ads
     * 
     * @param result
     */
    private void updateDatabase(List<Sport> result) {
        Log.i(TAG, "Updating database for " + adsDao.createAd().getClass().getSimpleName());
        // A failed download parsed no response: the stored ads stay.
        if (handler == null) {
            return;
        }
        // Both tables are cleared before any insert. Each getAthletes() list must be
        // non-null, or the loop throws with the tables already empty.
        adsDao.deleteAll();
        adsDatabase.deleteAll();
        for (Sport sport : result) {
            adsDao.insert(sport);
            for (CodePair codePair : sport.getAthletes()) {
                adsDatabase.insert(codePair);
            }
        }
        Log.i(TAG, "Updated database for " + adsDao.createAd().getClass().getSimpleName());
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#getSessionToken()
     */
    @Override
    protected String getSessionToken() {
        return "ADS";
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#loadUrls(java.lang.String[])
     */
    @Override
    protected List<Sport> loadUrls(String... urls) {
        // Every element of the inherited result is treated as a Sport, since updateDatabase
        // iterates the list with that type.
        List<?> result = super.loadUrls(urls);
        updateDatabase((List) result);

        return (List<Sport>) result;
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.BaseUrlTask#deliverResult(List)
     */
    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);

        // A cancelled task skips the decrement, so the counter only drops for deliveries that ran
        // to the end.
        if (!cancelled) {
            Log.i(TAG, "-------decrementando CC ADs");
            AppConfig.decrementCounter(1, screen);
        }
    }

    /**
     * @see com.drarimex.mev.android.ovp.tasks.XmlTask#createHandler()
     */
    @Override
    protected BaseXmlHandler createHandler() {
        return new VideoUnitHandler(adsDao);
    }

    @Override
    protected List<?> doInBackground(String... params) {
        // Routing through the overridden loadUrls puts the database rewrite on the doInBackground
        // path, ahead of delivery.
        return loadUrls(params);
    }
    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
