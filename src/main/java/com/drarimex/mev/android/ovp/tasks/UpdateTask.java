/*
 * Reads the server's update list and triggers the reload that matches each update type.
 * parseObject re-reads the JSON as a PropertyReader for handleResponse. handleResponse keeps
 * entries newer than the last stored timestamp and runs processUpdate on each. It then saves the
 * highest version reached in AppConfig and in the LAST_UPDATE monitor record. processUpdate checks
 * the version, the player, and the application's forwarding hook before it dispatches on the type
 * and registers the update with UrlVersioner. After delivery, deliverResult schedules the next
 * round whenever isMonitorEnabled is true.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;

import g.a.a_2;
import g.a.b_2;
import g.a.c_2;
import json.core.PropertyException;
import json.core.PropertyList;
import json.core.PropertyReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the list of updates sent by the server and triggers the reload that matches each update type.
 */
public class UpdateTask extends JsonParserTask {
    private static final String TAG = UpdateTask.class.getSimpleName();
    /**
     * Starts as the constructor's callback; handleResponse replaces it with the current activity
     * when that is a VenueCallback, and this value reaches loadLive and loadUvi.
     */
    private VenueCallback screen;
    /**
     * Holds the LAST_UPDATE record and one record per update type, looked up by code.
     */
    private MonitorDao database;
    
    public UpdateTask(Context context, MonitorDao database, VenueCallback venueCallback) {
        super(context);
        this.database = database;
        this.screen = venueCallback;
    }

    /**
     * Top-level arrays contribute nothing; only object responses reach handleResponse.
     */
    @Override
    protected void parseArray(a_2 items, List<Object> out) {
        // Nothing to do, updates carry no item list
    }

    /**
     * The response object is read again as the property reader that handleResponse works on.
     */
    @Override
    protected void parseObject(c_2 json, List<Object> out) throws b_2 {
        try {
            // handleResponse never adds to out, so the delivered list stays empty. A
            // PropertyException ends processing at once, and if it comes before setLastUpdate no
            // new timestamp is stored.
            handleResponse(new PropertyReader(json.toString()), out);
        } catch (PropertyException e) {
            Log.e(TAG, "error reading the updates", e);
        }
    }

    /**
     * Returns the parsed version, or -1 when it cannot be parsed. Exceptions raised after parsing
     * are logged, and the parsed version is still returned.
     */
    private long processUpdate(UpdateInfo u) {
        long newVersion = -1;
        try {
            try {
                newVersion = Long.parseLong(u.getVersion());
            }
            catch (Exception e) {
                Log.w(TAG, "unable to parse version on processUpdate", e);
            }
            // For example, with a last update of 100 and version "100", the update is only
            // registered with UrlVersioner and 100 is returned. A null or unparseable version
            // gives -1 and takes this path whenever the last update is at least -1.
            if (AppConfig.getLastUpdate() >= newVersion) {
                UrlVersioner.putTask(u);
                Log.i(TAG, "processUpdate not processed because is old " + newVersion + " " + AppConfig.getLastUpdate());
                return newVersion;
            }

            String token = u.getType();
            // Evaluated before the player check. It is null when the version is not newer than the
            // stored per-type record, and it reaches the FBD, PRE and H2H loaders as it is.
            SimpleCatalogItem monitored = prepareRecord(token, u.getVersion());
            // An update for another player returns without being registered with UrlVersioner.
            if (!verifyPlayer(u.getPlayer())) {
                // Don't notify if not for this player
                return newVersion;
            }

            // The application may take over the update
            if (MyApp.getInstance().forwardUpdate(token, u)) {
                // A forwarded update is registered but skips the type dispatch below.
                UrlVersioner.putTask(u);
                return newVersion;
            }

            boolean scheduled;
            boolean needsRecordUpdate = false;
            // A null type makes the string switch throw a NullPointerException. The outer catch
            // logs it, and the update is not registered.
            switch (token) {
            case "UNIT":
            case "VS":
            case "PL":
                scheduled = true;
                break;
            case "HOME":
                MyApp.getInstance().removePageElements(token);
                scheduled = false;
                break;
            case "LIVE":
                MyApp.getInstance().removePageElements(token);
                AppConfig.loadLive(screen, null);
                scheduled = true;
                break;
            // These types, like any unknown type, only reach the UrlVersioner registration below.
            case "PHO":
            case "NOT":
            case "NWC":
            case "NWI":
                scheduled = false;
                break;
            case "BAN":
                AppConfig.loadBanners(null, null);
                scheduled = false;
                break;
            case "CHN":
                // The current activity is passed only when it is a VenueCallback; otherwise null
                // is passed.
                AppConfig.loadChannels(MyApp.getInstance().getCurrentActivity() != null
                        && MyApp.getInstance().getCurrentActivity() instanceof VenueCallback
                        ? (VenueCallback) MyApp.getInstance().getCurrentActivity() : null, null);
                scheduled = false;
                break;
            case "FBD":
                AppConfig.loadFbd((VenueCallback) null, (Context) null, monitored);
                scheduled = false;
                needsRecordUpdate = true;
                break;
            case "SCD":
            case "SCV":
                scheduled = false;
                break;
            case "SCG":
                AppConfig.loadScg((VenueCallback) null, (Context) null);
                scheduled = false;
                break;
            case "PRE":
                AppConfig.loadPre((VenueCallback) null, (Context) null, monitored);
                scheduled = false;
                needsRecordUpdate = true;
                break;
            case "UPDATES":
                AppConfig.startUpdates();
                scheduled = false;
                break;
            case "MDL":
                AppConfig.loadMdl((DataLoadListener) null);
                scheduled = false;
                break;
            case "MDD":
            case "MDC":
                scheduled = false;
                break;
            case "ADS":
                AppConfig.loadAds((VenueCallback) null, (Context) null);
                scheduled = false;
                break;
            case "H2H":
                AppConfig.loadHeadToHead((VenueCallback) null, (Context) null, monitored);
                scheduled = false;
                needsRecordUpdate = true;
                break;
            case "RSC":
                AppConfig.loadRsc(null, null);
                scheduled = true;
                break;
            case "DOM":
                AppConfig.reloadNews();
                scheduled = true;
                break;
            case "AUD":
                AppConfig.reloadSchedule();
                scheduled = true;
                break;
            case "UVI":
                AppConfig.loadUvi(screen, null);
                scheduled = true;
                break;
            case "SOC":
                AppConfig.loadSocial(null, null);
                scheduled = true;
                break;
            case "CONTACTS":
                AppConfig.loadContacts((VenueCallback) null, (Context) null, (DataLoadListener) null);
                scheduled = false;
                break;
            case "DOCUMENTS":
                AppConfig.loadDocuments((VenueCallback) null, (Context) null, (DataLoadListener) null);
                scheduled = false;
                break;
            case "INFORMATION":
                AppConfig.loadInformation((VenueCallback) null, (Context) null, (DataLoadListener) null);
                scheduled = false;
                break;
            case "LAYOUTS":
                AppConfig.loadLayouts((VenueCallback) null, (Context) null, (DataLoadListener) null);
                scheduled = false;
                break;
            case "SERVICES":
                AppConfig.loadServices((VenueCallback) null, (Context) null, (DataLoadListener) null);
                scheduled = false;
                break;
            case "CATEGORIES":
                AppConfig.loadCategories((VenueCallback) null, (Context) null, (DataLoadListener) null);
                scheduled = false;
                break;
            case "CONFIG":
                AppConfig.loadConfig();
                scheduled = false;
                break;
            default:
                scheduled = false;
                break;
            }

            // Reached by every update that passed the version, player and forwarding checks,
            // including types handled by default.
            UrlVersioner.putTask(u);
        }
        catch (Exception e) {
            Log.e(TAG, "error processing update " + u, e);
        }

        return newVersion;
    }

    /**
     * Returns the monitor record for token with desc set to versionS, or null when versionS is
     * blank or not greater than the stored version. A shorter version counts as older, and
     * versions of the same length are compared with compareTo. The record is not saved
     * here.
     */
    private SimpleCatalogItem prepareRecord(String token, String versionS) {
        SimpleCatalogItem monitored = null;
        String oldVersion = "";
        monitored = (SimpleCatalogItem) database.findByCode(token);
        if (monitored != null) {
            oldVersion = monitored.getDesc();
        }
        else {
            // A new record leaves oldVersion as "", so any non-blank version counts as newer.
            monitored = new SimpleCatalogItem(token, versionS);
        }

        // For example, stored "99" against new "100": the lengths differ and the new one is not
        // shorter, so it is newer. Stored "100" against new "099": the lengths match and compareTo
        // is below zero, so the method returns null.
        if (AppUtils.isBlank(versionS) || (versionS.length() == oldVersion.length()
                ? versionS.compareTo(oldVersion) <= 0 : versionS.length() < oldVersion.length())) {
            monitored = null;
        }
        else {
            monitored.setDesc(versionS);
        }
        return monitored;
    }

    protected void handleResponse(PropertyReader reader, List<Object> out) throws PropertyException {
        // Update Activity
        if (MyApp.getInstance().getCurrentActivity() != null
                && MyApp.getInstance().getCurrentActivity() instanceof VenueCallback) {
            // Later loads in this round use the activity that is current now, not the callback
            // given to the constructor.
            screen = (VenueCallback) MyApp.getInstance().getCurrentActivity();
        }

        // Process updates
        if (reader.has("update")) {
            // A stored LAST_UPDATE record wins over AppConfig's value, and its desc must parse as
            // a long. When the record is missing, it is created from AppConfig's value.
            long lastUpdated = AppConfig.getLastUpdate();
            SimpleCatalogItem monitored = (SimpleCatalogItem) database.findByCode("LAST_UPDATE");
            if (monitored == null || monitored.getDesc() == null) {
                monitored = new SimpleCatalogItem("LAST_UPDATE", Long.toString(lastUpdated));

            }
            else {
                lastUpdated = Long.valueOf(monitored.getDesc());
            }

            // Stays lastUpdated when no newer update is processed.
            long maxTimestamp = lastUpdated;
            PropertyList updates = reader.getList("update");
            List<UpdateInfo> updatesList = new ArrayList<UpdateInfo>();
            int count = updates.length();
            for (int i = 0; i < count; i++) {
                PropertyReader o = updates.getReader(i);
                String type = o.getString("type");
                String player = o.getString("player");
                String path = o.getString("path");
                String versionS = o.getString("version");
                long newVersion = -1;
                try {
                    newVersion = Long.parseLong(versionS);
                }
                catch (Exception e) {
                    Log.d(TAG, "version invalid or null");
                }

                // An entry is kept when its version is null or greater than lastUpdated. For
                // example, with lastUpdated 500, the versions "600", "400" and null keep the first
                // and the third. A non-numeric version gives -1 and is dropped.
                if (versionS == null || lastUpdated < newVersion) {
                    UpdateInfo builder = new UpdateInfo(path, player, type, versionS);
                    updatesList.add(builder);
                    // Immediate versioner update
                    if ("VR".equals(type)) {
                        // VR entries are registered here at once and still go through
                        // processUpdate, which can register them again.
                        UrlVersioner.putTask(builder);
                    }
                }
            }

            // Updates run in server order. A return of -1 never raises maxTimestamp.
            for (UpdateInfo u : updatesList) {
                long processed = processUpdate(u);
                if (processed > maxTimestamp) {
                    maxTimestamp = processed;
                }
            }

            // Never lower than lastUpdated.
            AppConfig.setLastUpdate(maxTimestamp);
            // The saved record keeps maxTimestamp.
            monitored.setDesc(Long.toString(maxTimestamp));
            // The record is saved only after AppConfig has the same value.
            database.save(monitored);
        }
        // Process handshakes; the value is not used
        if (reader.has("handshake")) {
            reader.getString("handshake");
        }
        
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        // Always true here; a subclass can return false to skip scheduling after delivery.
        if (isMonitorEnabled()) {
            Log.w(TAG, "Launched monitor dependencies changes");
            AppConfig.scheduleUpdates();
        }
    }

    protected boolean isMonitorEnabled() {
        return true;
    }

    /**
     * Accepts a blank player, "*", or a comma-separated player list that includes the current
     * player id, e.g. "P1,P2" matches id "P1". A null player id, or any exception, gives
     * false.
     */
    protected boolean verifyPlayer(String player) {
        boolean result = false;
        try {
            if (AppUtils.isBlank(player) || "*".equals(player)
                    || Arrays.asList(player.split("\\s*,\\s*")).contains(AppConfig.getPlayerId())) {
                result = true;
            }
        }
        catch (Exception e) {
            Log.w(TAG, "error on verifyPlayer " + player, e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
