/*
 * Static helpers that gate playback and access. Two static maps back the isUnitKnown, hasEntry and
 * canAccess lookups; loadUnits/setUnits fill one from ForbiddenDao and loadEntries/setEntries fill
 * the other from PremiumDao. Until a load has run, isUnitKnown reports false and canAccess lets
 * every provider through. Each set call empties its map and refills it. The other helpers classify
 * media ids by fixed prefixes and character positions, rewrite URLs whose host holds ".ovp", and
 * build alert dialogs whose texts come from DatabaseCache.translate with string-resource
 * fallbacks.
 */
package com.drarimex.mev.android.ovp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.callbacks.TextPairHandler;
import com.drarimex.mev.android.ovp.database.ForbiddenDao;
import com.drarimex.mev.android.ovp.database.PremiumDao;
import com.drarimex.mev.android.ovp.database.data.RangeItem;
import com.drarimex.mev.android.ovp.database.data.ValueHolder;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentUtils {

    private static final String TAG = ContentUtils.class.getSimpleName();

    /**
     * Keyed by each holder's getValue(); a later holder with the same value replaces the earlier
     * one.
     */
    private static Map<String, ValueHolder> unitsByChannelId = new HashMap<String, ValueHolder>();

    /**
     * Providers listed here need premium, and canAccess admits any provider not present.
     */
    private static Map<String, RangeItem> entriesByProvider = new HashMap<String, RangeItem>();

    public static View.OnClickListener createClickListener(final Context context, final TextPairHandler textPairHandler,
                                                           final String content){

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the AppConfig flag is on, the content goes straight to onFirstText.
                // Otherwise a not-premium dialog opens: only its OK button passes the content on,
                // to onSecondText, and the other button does nothing.
                if(AppConfig.isGigyaEnabled()) {
                    textPairHandler.onFirstText(content);
                }
                else {
                    new AlertDialog.Builder(context)
                    .setTitle(DatabaseCache.translate("ERROR.TITLE",OvpStringIds.error,context))
                    .setMessage(DatabaseCache.translate("ERROR.VIDEO.PREMIUM",OvpStringIds.error_not_premium,context))
                    .setNegativeButton(OvpStringIds.notNow, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    })
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            textPairHandler.onSecondText(content);
                        }
                    })
                    .show();
                }

            }
        };
    }

    public static void loadUnits() {
        // The raw cast lets the DAO's list pass as ValueHolders; every element must really be one,
        // or setUnits throws a ClassCastException when it reaches the first that is not.
        setUnits((List) new ForbiddenDao().findAll());
    }

    public static void showVideoNotFound(final Context context) {
        new AlertDialog.Builder(context)
        .setTitle(DatabaseCache.translate("VIDEO_NOT_FOUND",OvpStringIds.video_not_found,context))
        .setMessage(DatabaseCache.translate("VIDEO_NOT_FOUND",OvpStringIds.video_not_found,context))
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        })
        .show();
    }

    public static void setUnits(final List<ValueHolder> units) {
        // Clearing first makes each call replace the whole set, so a unit missing from the new
        // list is no longer known.
        unitsByChannelId.clear();
        for(final ValueHolder unit : units)
            unitsByChannelId.put(unit.getValue(),unit);
    }

    public static boolean isPlayable(final ContentItem content) {
        // Needs a code plus a subcategory cached in DatabaseCache under the item's getMonth()
        // value, so this stays false until DatabaseCache.setSubcategories has filled that map.
        return content != null && content.getCode() != null && DatabaseCache.getSubcategory(content.getMonth()) != null;
    }

    public static boolean isUnitKnown(final UnitBean unit) {
        boolean isUnitKnown = false;
        String unitId = null;
        // A null unit, or one without a code, is reported as unknown.
        if(unit != null)
            unitId = unit.getCode();
        if(unitId != null)
            isUnitKnown = unitsByChannelId.containsKey(unitId);
        return isUnitKnown;
    }

    public static boolean isLiveOrVod(final String mediaId) {
        return mediaId != null && ("LIVE".equals(mediaId) || "VOD".equals(mediaId));
    }

    public static boolean canAccess(final String provider, final Context context) {
        // Access is open when the provider has no premium entry; a listed provider with a
        // non-premium user gives false.
        return !ContentUtils.hasEntry(provider) || AppConfig.isPremium(context);
    }

    public static void loadEntries() {
        setEntries((List) new PremiumDao().findAll());
    }

    public static void setEntries(final List<ValueHolder> entries) {
        entriesByProvider.clear();
        // Each entry is cast to RangeItem, so the list must hold only RangeItem instances.
        for(final ValueHolder entry : entries)
            entriesByProvider.put(entry.getValue(),(RangeItem) entry);
    }

    public static boolean hasEntry(final String provider) {
        return entriesByProvider.containsKey(provider);
    }

    public static boolean isEventId(final String mediaId) {
        return mediaId != null && mediaId.startsWith("EV00P");
    }

    public static String getRegionCode(final String mediaId) {
        // Returns the characters at indexes 5 and 6, and only for ids longer than seven
        // characters: "EV00PAB1" gives "AB", while a seven-character id or null gives "".
        return mediaId != null && mediaId.length() > 7 ? mediaId.substring(5,7) : "";
    }

    public static String getDisplayUrl(final String url) {
        String displayUrl = "";
        // Blank or null input yields "". Otherwise an ".ovp" host is swapped through
        // AppConfig.replaceDomain with the key from getDomainKey, and the result always goes
        // through toHttps.
        if(!AppUtils.isBlank(url)) {
            displayUrl = url;
            if (displayUrl.contains(".ovp"))
                displayUrl = AppConfig.replaceDomain(displayUrl, getDomainKey(displayUrl));

            displayUrl = AppConfig.toHttps(displayUrl);
        }
        return displayUrl;
    }

    public static String getDomainKey(final String url) {
        String domainKey = url;
        try {
            final Integer endIndex = url.lastIndexOf(".ovp");
            if (url.startsWith("http://"))
                domainKey = url.substring("http://".length(), endIndex);
            else
                domainKey = url.substring("https://".length(), endIndex);
        } catch (Exception e) {
            // Without ".ovp", lastIndexOf gives -1 and substring throws; the error is logged and
            // the url is returned unchanged, and a null url comes back as null.
            Log.e(TAG, "error on getDomainKey for " + url, e);
        }
        return domainKey;
    }

    /**
     * Playlist UVIs start with "PL".
     */
    public static boolean isPlaylist(final String uvi) {
        return uvi != null && uvi.startsWith("PL");
    }

    /**
     * Ids of on-demand programs start with "VOD"; their units come from the VOD XML.
     */
    public static boolean isVodId(final String id) {
        return id != null && id.startsWith("VOD");
    }

    /**
     * Live content and video sessions carry commentary, so they need audio tracks.
     */
    public static boolean needsAudio(final ContentItem content) {
        return content != null && AppConfig.isLiveOrLiveVs(content.getCode());
    }
}
