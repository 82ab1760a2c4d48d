/*
 * Downloads regional channel data as JSON and turns each entry into an AthleteDetail that holds
 * one region's postcode, name and three channels. loadUrls runs the parent's loadUrls on the
 * background thread, then replaces every stored row in RegionalChannelsDao with the new list.
 * deliverResult, reached from onPostExecute, then decrements the shared CC count through AppConfig
 * unless the task was cancelled.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.RegionalChannelsDao;
import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.List;

public class RegionalChannelsTask extends JsonParserTask {

    private static final String tag = RegionalChannelsTask.class.getSimpleName();

    /**
     * One DAO serves the whole task: it creates the rows while parsing and later does the delete
     * and the bulk insert.
     */
    protected RegionalChannelsDao database = new RegionalChannelsDao();

    /**
     * Passed to AppConfig.decrementCcCount once results are delivered.
     */
    private VenueCallback callback;

    public RegionalChannelsTask(VenueCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void parseObject(g.a.c_2 reader, List<Object> result) throws g.a.b_2 {
        if (reader.i("values")) {
            //Parse the array
            g.a.a_2 items = reader.e("values");

            //For each value
            for (int x = 0; x < items.a(); x++)  {
                // Each row is created by the DAO, so updateDatabase inserts the same objects that
                // parsing built.
                AthleteDetail item = database.createRegionalChannel();

                // Get the data
                item.setPostcode(items.e(x).d("Postcode"));
                item.setName(items.e(x).h("Region"));

                // Channel 1's URL, DVB triple, publisher id and media id go into the first-name,
                // last-name, birth-date and birth-place fields; channels 2 and 3 below follow the
                // same four-slot order.
                item.setFirstName(items.e(x).h("CH1-URL"));
                item.setLastName(items.e(x).h("CH1-dvbTriple"));
                item.setBirthDate(items.e(x).h("CH1-publisherId"));
                item.setBirthPlace(items.e(x).h("CH1-mediaId"));

                item.setHeight(items.e(x).h("CH2-URL"));
                item.setWeight(items.e(x).h("CH2-dvbTriplet"));
                item.setSex(items.e(x).h("CH2-publisherId"));
                item.setSport(items.e(x).h("CH2-mediaId"));

                item.setDiscipline(items.e(x).h("CH3-URL"));
                item.setEvent(items.e(x).h("CH3-dvbTriplet"));
                item.setMedal(items.e(x).h("CH3-publisherId"));
                item.setImageUrl(items.e(x).h("CH3-mediaId"));

                result.add(item);
            }
        }
    }

    /**
     * Array input adds nothing to the result.
     */
    @Override
    protected void parseArray(g.a.a_2 value, List<Object> result) {
    }

    @Override
    protected List<AthleteDetail> loadUrls(String... urls) {
        // The casts rely on parseObject adding only AthleteDetail rows; an empty parse still
        // clears the table, because deleteAll runs before insertAll.
        List<?> channels = super.loadUrls(urls);
        //Remove the current files and insert the new ones
        updateDatabase((List<AthleteDetail>) channels);
        return (List<AthleteDetail>) channels;
    }

    @Override
    protected String getSessionToken() {
        return "GEOCHANNELS";
    }

    @Override
    protected void deliverResult(List<?> result){
        super.deliverResult(result);

        // A cancelled task leaves the CC count untouched.
        if (!cancelled) {
            Log.i(tag, "-------decrementando CC RegionalChannels " + getClass().getSimpleName());
            AppConfig.decrementCcCount(callback);
        }
    }

    /**
     * Update the database
     */
    private void updateDatabase(List<AthleteDetail> channels) {

        // Builds a throwaway row only to log its class name.
        Log.w(tag, "Updating database for " + database.createRegionalChannel().getClass().getSimpleName());

        //Remove current entries
        database.deleteAll();

        //Insert the channel list
        database.insertAll(channels);
    }

    @Override
    protected List<?> doInBackground(String... params) {
        return loadUrls(params);
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List) result);
    }
}
