package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.activity.TaskListener;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.AthletesDao;
import com.drarimex.mev.android.ovp.database.ChannelDao;
import com.drarimex.mev.android.ovp.database.CountryDao;
import com.drarimex.mev.android.ovp.database.DisciplineDao;
import com.drarimex.mev.android.ovp.database.LabelDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.UnitsDao;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.VideosDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Execute contents server backend notification monitor downloader.
 */
public class DownloadMonitorTask extends PropertiesLoadTask {

    /**
     * Downloads the UPDATES properties file, records which content codes changed and starts the
     * matching update tasks.
     */
    private static final String tag = DownloadMonitorTask.class.getSimpleName();

    /**
     * Keys are checked in group order. The second group is included only when AppConfig enables
     * it.
     */
    private final String[] firstGroup = {"DISCIPLINES","UNITS","COUNTRIES","ATHLETES","LABELS","VIDEOS"};
    private final String[] secondGroup = {"VENUES", "CONTACTS", "DOCUMENTS","INFORMATION","LAYOUTS","SERVICES","CATEGORIES"};
    private final String[] thirdGroup = {"CHANNELS","CALENDAR", "BANNERS", "HEAD2HEAD", "ADS", "HASHTAGS", "AUDIOS", "FORBIDDEN", "PREMIUM"};
    private final String[] rscKeys = {"RSC_INFO"};

    private MonitorDao monitorStore;
    private boolean initialLoad = false;
    /**
     * Holds only the codes whose version is newer, plus RSC_INFO whenever it is present. Its size
     * drives the CC count.
     */
    private Map<String, SimpleCatalogItem> pendingChanges = new HashMap<>();

    /**
     * Construct a new monitor downloader task for changes notifier control.
     * @param context Source context.
     * @param dao Database access for monitor entries storage.
     */
    public DownloadMonitorTask(Context context, MonitorDao dao) {
        super(context, null);
        this.monitorStore = dao;
    }

    /**
     * Read an arbitrary item from the list of collected properties.
     * This method reuses a previous stored item from monitor entries,
     * or creates a new one, and updates its value when the property
     * value is greater than the stored one.
     *
     * @param propCode Constant item monitor code for property search tasks.
     * @param properties Collection where stored properties are present.
     * @param omittable If true, null is returned when the value has not changed.
     * @return Constant item monitor holder, or null if omittable and not altered.
     */
    private SimpleCatalogItem loadEntry(String propCode, Properties properties, boolean omittable) {

        //Get the property value
        String descValueNew = properties.getProperty(propCode, "1");

        //Get the current value
        String descValue = "";
        SimpleCatalogItem simpleItem = (SimpleCatalogItem) monitorStore.findByCode(propCode);
        if (simpleItem != null) {
            descValue = simpleItem.getDesc();
        } else {
            //New item
            simpleItem = new SimpleCatalogItem(propCode, descValueNew);
        }

        //Check if has changed. The new value must be after the current one
        if (descValueNew.length() > 0 && compareVersions(descValueNew, descValue) > 0) {
            //Update the value
            simpleItem.setDesc(descValueNew);
        } else if (omittable)
            //Discard
            simpleItem = null;
        //Return the item
        return simpleItem;
    }

    private static int compareVersions(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private void cacheEntry(String code, Properties properties) {

        SimpleCatalogItem simpleItem = loadRequiredEntry(code, properties);
        // Unchanged codes return null and are left out of pendingChanges.
        if (simpleItem != null) pendingChanges.put(code, simpleItem);
    }

    private void validateChanges(Properties properties) {

        Log.i(tag, "Validating monitor changes");

        // load each property key
        for (String key : firstGroup) cacheEntry(key, properties);

        // load each property key
        if (AppConfig.isSecondGroupEnabled()) {
            for (String key : secondGroup) cacheEntry(key, properties);
        }

        //Load the next keys
        for (String key : thirdGroup) cacheEntry(key, properties);

        // load each raw-data item as a plain collection value
        for (String key : rscKeys) {
            // RSC_INFO is stored whenever the file contains it, even if unchanged, so it always
            // adds one to pendingChanges.
            if (properties.containsKey(key)) {

                SimpleCatalogItem simpleItem = loadPlainEntry(key, properties);
                Log.d(tag, "non_processed_codes " +key + simpleItem);
                pendingChanges.put(key, simpleItem);
            }
        }

        //Apply changes to data versions
        UrlVersioner.putDataVersions(pendingChanges);

        // insert all pending changes into persistent store
        monitorStore.insertAll(new ArrayList<SimpleCatalogItem>(pendingChanges.values()));

        Log.i(tag, "Validated monitor changes");
    }

    /**
     * Alias for loadEntry as a data reader that does not discard read data.
     */
    private SimpleCatalogItem loadPlainEntry(String code, Properties properties) {
        return loadEntry(code, properties, false);
    }



    /**
     * Process all pending changes on property update.
     */
    private void applyDependencies() {

        // apply each non-null changing property to its delegate module
        SimpleCatalogItem disciplineCode = pendingChanges.get("DISCIPLINES");
        // An unchanged code does not reload anything. Its in-memory cache is filled from the
        // database only when it is empty, and the same holds for the pairs below.
        if (disciplineCode != null) AppConfig.updateDisciplines(context, monitorStore, disciplineCode);
        else if (!DatabaseCache.hasSubcategories()) DatabaseCache.setSubcategories((List) new DisciplineDao().findAll());
        SimpleCatalogItem episodesCode = pendingChanges.get("UNITS");
        if (episodesCode != null) AppConfig.updateUnits(context, monitorStore, episodesCode);
        else if (!DatabaseCache.hasEpisodes()) DatabaseCache.setEpisodes((List) new UnitsDao().findAll());
        SimpleCatalogItem countriesCode = pendingChanges.get("COUNTRIES");
        if (countriesCode != null) AppConfig.updateCountries(context, monitorStore, countriesCode);
        else if (!DatabaseCache.hasCategories()) DatabaseCache.setCategories((List) new CountryDao().findAll());
        SimpleCatalogItem athletesCode = pendingChanges.get("ATHLETES");
        if (athletesCode != null) AppConfig.updateAthletes(context, monitorStore, athletesCode);
        else if (!DatabaseCache.hasItems()) DatabaseCache.setItems((List) new AthletesDao().findAll());
        SimpleCatalogItem labelsCode = pendingChanges.get("LABELS");
        if (labelsCode != null) AppConfig.updateLabels(context, monitorStore, labelsCode);
        else if (!DatabaseCache.hasChannels()) DatabaseCache.setChannels((List) new LabelDao().findAll());
        SimpleCatalogItem videosCode = pendingChanges.get("VIDEOS");
        if (videosCode != null) AppConfig.updateVideos(context, monitorStore, videosCode);
        else if (!DatabaseCache.hasSeries()) DatabaseCache.setSeries((List) new VideosDao().findAll());
        SimpleCatalogItem venuesCode = pendingChanges.get("VENUES");
        if (venuesCode != null) AppConfig.updateVenues(context, monitorStore, venuesCode);
        else if (!DatabaseCache.hasBanners()) DatabaseCache.setBanners((List) new VenuesDao().findAll());
    }

    private void launchDependencies(List<?> result) {

        Log.i(tag, "Launching monitor dependencies changes");

        try {
            // apply each changed item
            applyDependencies();
            // These run before the CC count is set, so the count uses the final pendingChanges.
            applyChannelChanges();

            // on the initial load the CC count is set
            if (initialLoad) {
                // Swapped only after applyChannelChanges, which has therefore used the original
                // context.
                context = MyApp.getInstance();
                // On the first load the count is the number of pending changes. Later loads
                // subtract that number from the menu flags.
                AppConfig.setCcCount(pendingChanges.size());
            } else {
                // Update the CC Count
                Log.i(tag, "-------decrementando CC Monitor "+(AppConfig.getMenuFlags() - pendingChanges.size()));
                TaskListener activity = MyApp.getInstance().getCurrentActivity();
                VenueCallback ccCallback = context instanceof VenueCallback ? (VenueCallback) context
                        : activity instanceof VenueCallback ? (VenueCallback) activity : null;
                AppConfig.updateCcCount(AppConfig.getMenuFlags() - pendingChanges.size(), ccCallback);
            }

        } catch(Exception e) {
            Log.e(tag, "error onPostExecute DownloadMonitor task", e);
        }

        Log.i(tag, "Launched monitor dependencies changes");
    }


    private SimpleCatalogItem loadRequiredEntry(String propCode, Properties properties) {
        return loadEntry(propCode, properties, true);
    }

    @Override
    protected void deliverResult(List<?> result) {

        // process properties list
        super.deliverResult(result);

        // load dependent data
        launchDependencies(result);

    }

    public void setInitialLoad(boolean value) { this.initialLoad = value; }

    private void applyChannelChanges() {
        VenueCallback callback = null;
        TaskListener activity = MyApp.getInstance().getCurrentActivity();
        // The callback comes from the task's context first, then from the current activity. It may
        // stay null.
        if (context != null && context instanceof VenueCallback) {
            callback = (VenueCallback) context;
        } else if (activity != null && activity instanceof VenueCallback) {
            callback = (VenueCallback) activity;
        }
        // get number of channels to be stored and setup its fetch task
        SimpleCatalogItem channelsCode = pendingChanges.get("CHANNELS");
        if (channelsCode != null) AppConfig.updateChannels(callback, null);
        else if (callback != null) {
            List channels = new ChannelDao().findAll();
            // With no channel change, the stored channel count is reported, or 0 when findAll
            // returns null.
            callback.onVenueSelected(channels == null ? 0 : channels.size(), "channels");
        }
        if (pendingChanges.get("CALENDAR") != null) AppConfig.updateCalendar(callback, null);
        if (pendingChanges.get("BANNERS") != null) AppConfig.updateBanners(callback, null);
        else {
            AppConfig.loadBannersFromDb();
        }
        SimpleCatalogItem head2head = pendingChanges.get("HEAD2HEAD");
        if (head2head != null) AppConfig.updateHead2Head(callback, null,head2head);
        else {
            // An unchanged code clears head-to-head data, as it does for ads, hashtags, audios,
            // forbidden and premium below.
            AppConfig.clearHead2Head();
        }
        if (pendingChanges.get("ADS") != null) AppConfig.updateAds(callback, null);
        else AppConfig.clearAds();
        if (pendingChanges.get("HASHTAGS") != null) AppConfig.updateHashtags(callback, null);
        else AppConfig.clearHashtags();
        if (pendingChanges.get("AUDIOS") != null) AppConfig.updateAudios(callback, (Context)callback);
        else AppConfig.clearAudios();
        SimpleCatalogItem forbidden = pendingChanges.get("FORBIDDEN");
        if (forbidden != null) AppConfig.updateForbidden(callback, null, forbidden);
        else {
            AppConfig.clearForbidden();
        }
        SimpleCatalogItem premium = pendingChanges.get("PREMIUM");
        if (premium != null) AppConfig.updatePremium(callback, null, premium);
        else {
            AppConfig.clearPremium();
        }
        // These codes have no fallback when unchanged. The second-group ones only fire when that
        // group is enabled.
        if (pendingChanges.get("RSC_INFO") != null) AppConfig.updateRscInfo(callback, null);
        if (pendingChanges.get("CONTACTS") != null) AppConfig.updateContacts(callback, null);
        if (pendingChanges.get("DOCUMENTS") != null) AppConfig.updateDocuments(callback, null);
        if (pendingChanges.get("INFORMATION") != null) AppConfig.updateInformation(callback, null);
        if (pendingChanges.get("LAYOUTS") != null) AppConfig.updateLayouts(callback, null);
        if (pendingChanges.get("SERVICES") != null) AppConfig.updateServices(callback, null);
        if (pendingChanges.get("CATEGORIES") != null) AppConfig.updateCategories(callback, null);
    }

    @Override
    protected List<?> loadUrls(String... urls) {

        Log.i(tag, "Loading monitor data");
        List<?> result = super.loadUrls(urls);
        Log.i(tag, "Loaded monitor data");

        // check if any contents have been changed
        validateChanges(properties);
        return result;
    }

    @Override
    protected String getSessionToken() {
        return "UPDATES";
    }

    @Override
    protected List<?> doInBackground(String... params) {
        List<?> res = loadUrls(params);
        return res;
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
