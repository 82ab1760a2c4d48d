/*
 * Stores and reads the app's small persistent settings through Android SharedPreferences, each as
 * a static call with no instance state: the selected country, a comma-separated list of sports,
 * viewed notification ids, push notification switches, device token and ARN values, a show/hide
 * flag, a last-update timestamp and six session strings. Most groups live in their own preferences
 * file, and the file's name is also the key of the single value stored in it. The push file holds
 * many keys, including string sets named by the caller. Writes go through apply(), so the
 * in-memory copy changes at once and reaches disk later.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.Notification;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AppPreferences {


    public static final String LOG_TAG = AppPreferences.class.getSimpleName();
    /**
     * Names the preferences file for push settings, and is also the key of the boolean that
     * setNotificationsFlag writes and isNotificationsOff reads.
     */
    private static final String PUSH_NOTIFICATIONS_PREFERENCES = "com.drarimex.mev.android.ovp.push.notifications";
    private static final String NOTIFICATIONS_ARN = "com.drarimex.mev.android.ovp.push.notifications.arn";
    /**
     * A key stored inside the push preferences file, not the name of a file of its own.
     */
    private static final String OMA_FIRST_RUN = "first." + PUSH_NOTIFICATIONS_PREFERENCES + ".oma";
    private static final String SESSION_TOKEN = "com.drarimex.mev.android.ovp.session.token";
    private static final String SHOW_HIDE = "com.drarimex.mev.android.ovp.show.hide";
    private static final String SESSION_PROVIDER = "com.drarimex.mev.android.ovp.session.provider";
    private static final String SESSION_SECRET = "com.drarimex.mev.android.ovp.session.secret";
    private static final String SESSION_USER = "com.drarimex.mev.android.ovp.session.user";
    private static final String SESSION_USER_SIGNATURE = "com.drarimex.mev.android.ovp.session.user.signature";
    private static final String SESSION_SIGNATURE_TIMESTAMP = "com.drarimex.mev.android.ovp.session.user.signature.timestamp";
    private static final String SPORTS_PREFERENCES = "com.drarimex.mev.android.ovp.sport";
    private static final String COUNTRY_PREFERENCES = "com.drarimex.mev.android.ovp.country";
    private static final String LAST_UPDATE_PREFERENCES = "com.drarimex.mev.android.ovp.last.update";
    private static final String NOTIFICATIONS_PREFERENCES = "com.drarimex.mev.android.ovp.notifications";

    private static int counter = 0;

    /**
     * Returns -1 when no timestamp was ever saved or when any exception is thrown while reading;
     * the exception is logged and swallowed.
     */
    public static long getLastUpdate() {
        long result = -1;
        try {
            SharedPreferences pref = MyApp.getInstance().getSharedPreferences(LAST_UPDATE_PREFERENCES, Context.MODE_PRIVATE);
            result = pref.getLong(LAST_UPDATE_PREFERENCES, -1);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error on getLastUpdate", e);
        }
        return result;
    }

    /**
     * Defaults to true, so push notifications count as enabled until setPushNotificationsEnabled
     * stores false.
     */
    public static Boolean isPushNotificationsEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean("PushNotificationsEnabled", true);
    }

    /**
     * Returns the lower-cased entry that equals the saved country (case-sensitive), or null when
     * none matches or the array is empty. The loop does not stop at a match, so with duplicates
     * the last one wins. Example: saved "IT" and countries {"FR","IT"} gives "it". With no saved
     * country getCountry yields an empty string, which matches only an empty entry.
     */
    public static String findMatchingCountry(Context context, String[] countries) {
        String currentCountry = getCountry(context);
        String matchingCountry = null;
        for (String country : countries) {
            if (country.equals(currentCountry)) {
                matchingCountry = country.toLowerCase();
            }
        }
        return matchingCountry;
    }

    /**
     * Writes under the same name as the file, matching getLastUpdate, and goes through the
     * application instance rather than a caller's context.
     */
    public static void setLastUpdate(long timestamp) {
        SharedPreferences pref = MyApp.getInstance().getSharedPreferences(LAST_UPDATE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(LAST_UPDATE_PREFERENCES, timestamp).apply();
    }

    /**
     * Adds the notification id to the stored set of viewed ids; a blank id leaves storage
     * untouched. Both branches end with a set that contains the id, and the set is written back
     * even when the id was already there.
     */
    public static void markNotificationViewed(Context context, Notification notification) {
        SharedPreferences pref = context.getSharedPreferences(NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(notification.getId())) {
            // The set returned by getStringSet must not be modified in place, so it is copied
            // before anything is added.
            Set<String> set = new HashSet<>(pref.getStringSet(NOTIFICATIONS_PREFERENCES, new HashSet<String>()));
            if (!set.isEmpty()) {
                if (!set.contains(notification.getId())) {
                    Log.d(LOG_TAG, "------------------- Notification added as viewed: " + notification.getTitle());
                    set.add(notification.getId());
                }
            } else {
                Log.d(LOG_TAG, "------------------- Notification added as viewed: " + notification.getTitle());
                set = new HashSet<>();
                set.add(notification.getId());
            }
            pref.edit().putStringSet(NOTIFICATIONS_PREFERENCES, set).apply();
        }
    }

    public static void setPushNotificationsEnabled(Context context, Boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PushNotificationsEnabled", enabled).apply();
    }

    /**
     * The argument is the key to remove, which saveArn sets to a country value.
     */
    public static void removeArn(Context context, String arn) {
        SharedPreferences pref = context.getSharedPreferences(NOTIFICATIONS_ARN, Context.MODE_PRIVATE);
        pref.edit().remove(arn).apply();
    }

    /**
     * Keeps one value per country key in the ARN file; saving again for the same country
     * overwrites the earlier value.
     */
    public static void saveArn(Context context, String country, String value) {
        SharedPreferences pref = context.getSharedPreferences(NOTIFICATIONS_ARN, Context.MODE_PRIVATE);
        pref.edit().putString(country, value).apply();
    }

    /**
     * Stored under the push file's own name; isNotificationsOff reads it back inverted.
     */
    public static void setNotificationsFlag(Context context, boolean mode) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        pref.edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES, mode).apply();
    }

    /**
     * Defaults to true, like the push switch, until setPushLiveTextEnabled stores false.
     */
    public static Boolean isPushLiveTextEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getBoolean("PushLiveTextEnabled", true);
    }

    /**
     * Looks up by the key used in saveArn, and returns an empty string, not null, when nothing is
     * stored.
     */
    public static String getArn(Context context, String arn) {
        SharedPreferences pref = context.getSharedPreferences(NOTIFICATIONS_ARN, Context.MODE_PRIVATE);
        return pref.getString(arn, "");
    }

    public static void incrementCounter() {
        counter++;
    }

    public static void setPushLiveTextEnabled(Context context, Boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("PushLiveTextEnabled", enabled).apply();
    }

    /**
     * Copies the stored set before adding because the returned instance must not be modified.
     * Adding a value that is already present leaves the set unchanged but still rewrites it. The
     * set lives in the push file under the caller-chosen key.
     */
    public static void addToStringSet(Context context, String countryAbbr, String pref) {
        SharedPreferences preferences = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        Set<String> set = new HashSet<>(preferences.getStringSet(pref, new HashSet<String>()));
        set.add(countryAbbr);
        preferences.edit().putStringSet(pref, set).apply();
    }

    /**
     * Once this stores true, isFirstOmaRunPending returns false.
     */
    public static void setFirstOmaFlag(Context context, boolean mode) {
        context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(OMA_FIRST_RUN, mode).apply();
    }

    /**
     * Returns null, not an empty set, when no notification has been marked viewed, so callers must
     * check for null. The returned instance must not be modified.
     */
    public static Set<String> getViewedNotifications(Context context) {
        SharedPreferences pref = context.getSharedPreferences(NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getStringSet(NOTIFICATIONS_PREFERENCES, null);
    }

    /**
     * Returns an empty set when the key is absent. The returned set comes straight from
     * SharedPreferences and must not be modified, so changes go through addToStringSet and
     * removeFromStringSet.
     */
    public static Set<String> getStringSetFor(Context context, String pref) {
        SharedPreferences preferences = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getStringSet(pref, new HashSet<String>());
    }

    /**
     * Read back by isHidden, which defaults to false.
     */
    public static void setShowHideFlag(Context context, boolean mode) {
        context.getSharedPreferences(SHOW_HIDE, Context.MODE_PRIVATE).edit().putBoolean(SHOW_HIDE, mode).apply();
    }

    /**
     * Returns true only if the stored set was non-empty and contained the value. An empty or
     * missing set is left untouched; otherwise a copy without the value is written back, even if
     * nothing was removed.
     */
    public static boolean removeFromStringSet(Context context, String country, String pref) {
        boolean result = false;
        SharedPreferences preferences = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        Set<String> abbreviations = new HashSet<>(preferences.getStringSet(pref, new HashSet<String>()));
        if (!abbreviations.isEmpty()) {
            result = abbreviations.remove(country);
            preferences.edit().putStringSet(pref, abbreviations).apply();
        }
        return result;
    }

    /**
     * Returns null when no token has been saved, unlike the session getters, which default to an
     * empty string.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getString("DeviceToken", null);
    }

    public static void setDeviceToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("DeviceToken", token).apply();
    }

    /**
     * Returns null until setDeviceArn stores a value. This single value is separate from the
     * per-country values handled by saveArn and getArn, which live in another file.
     */
    public static String getDeviceArn(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getString("DeviceArn", null);
    }

    public static void setDeviceArn(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("DeviceArn", token).apply();
    }

    /**
     * The flag defaults to false, so this reports notifications as off until
     * setNotificationsFlag(context, true) is called.
     */
    public static boolean isNotificationsOff(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE);
        return !pref.getBoolean(PUSH_NOTIFICATIONS_PREFERENCES, false);
    }

    /**
     * Splits the stored comma-separated list and returns true if voice contains any non-empty
     * entry as a substring, not as an exact match. Example: stored "ski,golf" and voice "skiing"
     * gives true. An empty store splits into a single empty string, which is skipped, so the
     * result is false. Voice must be non-null whenever an entry is present.
     */
    public static boolean isSportSelected(Context context, String voice) {
        SharedPreferences preferences = context.getSharedPreferences(SPORTS_PREFERENCES, Context.MODE_PRIVATE);
        String[] result = preferences.getString(SPORTS_PREFERENCES, "").split(",");
        boolean isSelected = false;
        for (String r : result) {
            if (r != null && !r.isEmpty() && voice.contains(r)) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Returns the default only when the key is absent. After clearCountry the key holds an empty
     * string, and that empty string is returned instead.
     */
    public static String getCountryOrDefault(Context context, String defaultCountry) {
        SharedPreferences preferences = context.getSharedPreferences(COUNTRY_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(COUNTRY_PREFERENCES, defaultCountry);
    }

    /**
     * True until setFirstOmaFlag(context, true) has been stored.
     */
    public static boolean isFirstOmaRunPending(Context context) {
        return !context.getSharedPreferences(PUSH_NOTIFICATIONS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(OMA_FIRST_RUN, false);
    }

    /**
     * An empty result means no country was saved or it was cleared.
     */
    public static String getCountry(Context context) {
        return getCountryOrDefault(context, "");
    }

    /**
     * Appends voice to the comma-separated list without checking for duplicates; blank input is
     * ignored. Example: an empty store plus "ski" stores "ski", then adding "golf" stores
     * "ski,golf". A value containing commas is split into several entries by isSportSelected and
     * removeSport.
     */
    public static void addSport(Context context, String voice) {
        SharedPreferences preferences = context.getSharedPreferences(SPORTS_PREFERENCES, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(voice)) {
            String pref = preferences.getString(SPORTS_PREFERENCES, "");
            if (AppUtils.isBlank(pref)) {
                preferences.edit().putString(SPORTS_PREFERENCES, voice).apply();
            } else {
                pref += "," + voice;
                preferences.edit().putString(SPORTS_PREFERENCES, pref).apply();
            }
        }
    }

    public static String getSports(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SPORTS_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(SPORTS_PREFERENCES, "");
    }

    /**
     * Saves a non-blank abbreviation and returns it. Returns null when the input is blank or the
     * write throws, and in both cases nothing is stored.
     */
    public static String saveCountry(Context context, String countryAbbr) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(COUNTRY_PREFERENCES, Context.MODE_PRIVATE);
            if (!AppUtils.isBlank(countryAbbr)) {
                preferences.edit().putString(COUNTRY_PREFERENCES, countryAbbr).apply();
            } else {
                countryAbbr = null;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "error on savePreferencesNOC for " + countryAbbr, e);
            countryAbbr = null;
        }
        return countryAbbr;
    }

    /**
     * Stores an empty string rather than removing the key, so getCountryOrDefault returns ""
     * instead of its default afterwards.
     */
    public static void clearCountry(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(COUNTRY_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(COUNTRY_PREFERENCES, "").apply();
    }

    /**
     * Rebuilds the list, dropping every entry equal to voice and every blank entry, and joins the
     * rest with commas. Example: "ski,golf,ski" without "ski" becomes "golf". When nothing
     * remains, result stays null, and putString with null removes the key, so getSports then
     * returns an empty string.
     */
    public static void removeSport(Context context, String voice) {
        String prefs = getSports(context);
        String[] voices = prefs.split(",");
        String result = null;
        for (String v : Arrays.asList(voices)) {
            // The first kept entry starts the string; each later kept entry is appended with a
            // leading comma.
            if (AppUtils.isBlank(result) && !v.equals(voice) && !AppUtils.isBlank(v)) {
                result = v;
            } else if (!v.equals(voice) && !AppUtils.isBlank(v)) {
                result += ("," + v);
            }
        }
        context.getSharedPreferences(SPORTS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(SPORTS_PREFERENCES, result).apply();
    }

    /**
     * Blank tokens are ignored rather than stored, so clearing must go through clearSessionToken.
     * The same rule holds for the secret, provider, user, signature and timestamp setters below.
     */
    public static void saveSessionToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_TOKEN, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(token)) {
            preferences.edit().putString(SESSION_TOKEN, token).apply();
        }
    }

    /**
     * The context argument is not used; the flag is read through the application instance.
     */
    public static boolean isHidden(Context context) {
        return MyApp.getInstance().getSharedPreferences(SHOW_HIDE, Context.MODE_PRIVATE).getBoolean(SHOW_HIDE, false);
    }

    /**
     * Returns an empty string when no token was saved or after clearSessionToken.
     */
    public static String getSessionToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_TOKEN, Context.MODE_PRIVATE);
        return preferences.getString(SESSION_TOKEN, "");
    }

    public static void saveSessionSecret(Context context, String secret) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_SECRET, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(secret)) {
            preferences.edit().putString(SESSION_SECRET, secret).apply();
        }
    }

    /**
     * Writes an empty string instead of removing the key, as every session clear method does.
     */
    public static void clearSessionSecret(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_SECRET, Context.MODE_PRIVATE);
        preferences.edit().putString(SESSION_SECRET, "").apply();
    }

    public static void saveSessionProvider(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_PROVIDER, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(token)) {
            preferences.edit().putString(SESSION_PROVIDER, token).apply();
        }
    }

    public static void clearSessionToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_TOKEN, Context.MODE_PRIVATE);
        preferences.edit().putString(SESSION_TOKEN, "").apply();
    }

    public static void saveSessionUser(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_USER, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(token)) {
            preferences.edit().putString(SESSION_USER, token).apply();
        }
    }

    public static String getSessionProvider(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_PROVIDER, Context.MODE_PRIVATE);
        return preferences.getString(SESSION_PROVIDER, "");
    }

    public static void saveSessionUserSignature(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_USER_SIGNATURE, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(token)) {
            preferences.edit().putString(SESSION_USER_SIGNATURE, token).apply();
        }
    }

    public static void clearSessionProvider(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_PROVIDER, Context.MODE_PRIVATE);
        preferences.edit().putString(SESSION_PROVIDER, "").apply();
    }

    public static void saveSessionSignatureTimestamp(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_SIGNATURE_TIMESTAMP, Context.MODE_PRIVATE);
        if (!AppUtils.isBlank(token)) {
            preferences.edit().putString(SESSION_SIGNATURE_TIMESTAMP, token).apply();
        }
    }

    public static String getSessionUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_USER, Context.MODE_PRIVATE);
        return preferences.getString(SESSION_USER, "");
    }

    public static void clearSessionUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_USER, Context.MODE_PRIVATE);
        preferences.edit().putString(SESSION_USER, "").apply();
    }

    public static void clearSessionUserSignature(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_USER_SIGNATURE, Context.MODE_PRIVATE);
        preferences.edit().putString(SESSION_USER_SIGNATURE, "").apply();
    }

    public static void clearSessionSignatureTimestamp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SESSION_SIGNATURE_TIMESTAMP, Context.MODE_PRIVATE);
        preferences.edit().putString(SESSION_SIGNATURE_TIMESTAMP, "").apply();
    }

    /**
     * Clears all six session values, each in its own file with its own apply call, so they are not
     * committed as one atomic write.
     */
    public static void clearSession(Context context) {
        clearSessionSecret(context);
        clearSessionToken(context);
        clearSessionUser(context);
        clearSessionProvider(context);
        clearSessionUserSignature(context);
        clearSessionSignatureTimestamp(context);
    }

}
