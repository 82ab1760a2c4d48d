/*
 * Holds the app's configuration in static state and turns it into feed addresses, switches, stored
 * login data, background loads, alarms and screen choices. Shipped settings are read lazily from
 * the assets, and a non-blank system property replaces any of them. The handshake's properties
 * replace one shared Properties object through setProperties, and the first non-empty set of the
 * process starts the content monitor, the domain and help loads and the update list. Every load
 * started here reports back through a pending-load counter, which tells the waiting VenueCallback
 * once it reaches zero while the monitor is not running. Alarms and a main-thread Handler repeat
 * the update, unique-user and keep-alive checks, and the login state lives in one
 * SharedPreferences file.
 */
package com.drarimex.mev.android.ovp.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivityMobile;
import com.drarimex.mev.android.ovp.activity.GigyaLoginActivity;
import com.drarimex.mev.android.ovp.activity.LoginActivity;
import com.drarimex.mev.android.ovp.activity.MainActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerMobileActivity;
import com.drarimex.mev.android.ovp.activity.MainGridActivity;
import com.drarimex.mev.android.ovp.activity.PhotogalleryFullscreenActivity;
import com.drarimex.mev.android.ovp.activity.PhotogalleryFullscreenActivityMobile;
import com.drarimex.mev.android.ovp.activity.TaskListener;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.AdBannerDao;
import com.drarimex.mev.android.ovp.database.AthletesDao;
import com.drarimex.mev.android.ovp.database.AudioDao;
import com.drarimex.mev.android.ovp.database.CountryDao;
import com.drarimex.mev.android.ovp.database.DisciplineDao;
import com.drarimex.mev.android.ovp.database.LabelDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.UnitsDao;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.VideosDao;
import com.drarimex.mev.android.ovp.database.data.ContactInfo;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.SimpleCatalogItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.PageLayout;
import com.drarimex.mev.android.ovp.receiver.UniqueUserCheckReceiver;
import com.drarimex.mev.android.ovp.receiver.UpdatesReceiver;
import com.drarimex.mev.android.ovp.tasks.AdsTask;
import com.drarimex.mev.android.ovp.tasks.AudiosTask;
import com.drarimex.mev.android.ovp.tasks.BannersTask;
import com.drarimex.mev.android.ovp.tasks.CachedListTask;
import com.drarimex.mev.android.ovp.tasks.CalendarTask;
import com.drarimex.mev.android.ovp.tasks.CategoriesTask;
import com.drarimex.mev.android.ovp.tasks.ChannelsTask;
import com.drarimex.mev.android.ovp.tasks.ContactsTask;
import com.drarimex.mev.android.ovp.tasks.DataProcessTask;
import com.drarimex.mev.android.ovp.tasks.DisciplineTask;
import com.drarimex.mev.android.ovp.tasks.DocumentsTask;
import com.drarimex.mev.android.ovp.tasks.DownloadDomainsTask;
import com.drarimex.mev.android.ovp.tasks.DownloadMonitorTask;
import com.drarimex.mev.android.ovp.tasks.FilterTask;
import com.drarimex.mev.android.ovp.tasks.ForbiddenTask;
import com.drarimex.mev.android.ovp.tasks.HandshakeTask;
import com.drarimex.mev.android.ovp.tasks.HashtagsTask;
import com.drarimex.mev.android.ovp.tasks.InformationTask;
import com.drarimex.mev.android.ovp.tasks.KeepAliveTask;
import com.drarimex.mev.android.ovp.tasks.LayoutsTask;
import com.drarimex.mev.android.ovp.tasks.ListDeleteTask;
import com.drarimex.mev.android.ovp.tasks.ListListener;
import com.drarimex.mev.android.ovp.tasks.ListProcessingTask;
import com.drarimex.mev.android.ovp.tasks.ListSaveTask;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.tasks.LoginTask;
import com.drarimex.mev.android.ovp.tasks.OfflineListTask;
import com.drarimex.mev.android.ovp.tasks.PropertiesCallback;
import com.drarimex.mev.android.ovp.tasks.RegionalChannelsTask;
import com.drarimex.mev.android.ovp.tasks.ReportTask;
import com.drarimex.mev.android.ovp.tasks.RscInfoTask;
import com.drarimex.mev.android.ovp.tasks.ServicesTask;
import com.drarimex.mev.android.ovp.tasks.TextLinesTask;
import com.drarimex.mev.android.ovp.tasks.UpdateTask;
import com.drarimex.mev.android.ovp.tasks.UserRegistrationTask;
import com.drarimex.mev.android.ovp.tasks.UviAlertTask;
import com.drarimex.mev.android.ovp.tasks.UvisPreloadTask;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.utils.xml.data.ads.AdBanner;
import com.drarimex.mev.android.ovp.utils.xml.handlers.HelpStep;
import com.drarimex.mev.android.ovp.views.data.ThemedItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Central configuration of the app. It holds the settings shipped in the assets, the
 * configuration properties that the handshake loads, the stored login state, the URL of every
 * feed, the feature flags, the loading of the content catalogues with the count of loads still
 * pending, the choice of screens and the alarms. Every member is static.
 */
public final class AppConfig {

    /**
     * Log tag for every message written by this class; it follows the simple class name, so
     * renaming the class renames the tag as well.
     */
    private static final String TAG = AppConfig.class.getSimpleName();

    // Settings shipped in assets/settings.properties. A Java system property "ovp.<key>" replaces
    // the shipped value, which is how a test or the start points the app at its back end.
    public static final String SETTINGS_FILE = "settings.properties";
    /**
     * A blank system property does not count as an override: getLocalProperty then falls through
     * to the shipped file, so a property set to an empty string cannot clear a shipped value.
     */
    public static final String SETTING_OVERRIDE_PREFIX = "ovp.";
    /**
     * Base of the back end. getServerUrl adds a trailing slash when one is missing, and the
     * handshake and config names are appended to it with nothing in between.
     */
    public static final String SETTING_SERVER = "server";
    public static final String SETTING_HANDSHAKE = "handshake";
    public static final String SETTING_CONFIG = "config";
    public static final String SETTING_BUILD_ID = "buildId";
    /**
     * Read through AppUtils.isAffirmative with "false" as its default, and isVerbose returns the
     * same answer, so one shipped switch controls both.
     */
    public static final String SETTING_DEVELOPMENT = "development";
    /**
     * Read only from the shipped settings through getAwsEndpoint, never from the handshake's
     * properties, so its value is known before any configuration has been loaded.
     */
    public static final String SETTING_AWS = "aws";

    // Keys of the configuration properties file named by the handshake: feed URLs. A getter with
    // an argument appends the argument to the value of its key.
    public static final String URL_PUSH = "URL_PUSH";
    /**
     * Feed of the content monitor: startContent and startUpdates run DownloadMonitorTask only when
     * this value is not blank, so leaving it out turns the monitor off.
     */
    public static final String URL_UPDATES = "URL_UPDATES";
    /**
     * When set, startContent loads the domain table that replaceDomain reads; when blank, the
     * table stays empty and replaceDomain returns every URL unchanged.
     */
    public static final String URL_DOMAINS = "URL_DOMAINS";
    public static final String URL_MAIN_DOMAIN = "URL_MAIN_DOMAIN";
    /**
     * Root that buildScreenUrl puts in front of common/screens/ for screens that are not streamed;
     * nothing is inserted between the two, so the value needs its own trailing slash.
     */
    public static final String URL_BASE = "URL_BASE";
    public static final String URL_METADATA = "URL_METADATA";
    public static final String URL_METADATA_STREAM = "URL_METADATA_STREAM";
    public static final String URL_HOME = "URL_HOME";
    public static final String URL_LIVE = "URL_LIVE";
    public static final String URL_SESSIONS = "URL_SESSIONS";
    public static final String URL_EVENTS = "URL_EVENTS";
    public static final String URL_NEWS = "URL_NEWS";
    public static final String URL_NEWS_ITEM = "URL_NEWS_ITEM";
    public static final String URL_FEATURES = "URL_FEATURES";
    public static final String URL_INTERVIEWS = "URL_INTERVIEWS";
    public static final String URL_PHOTOS = "URL_PHOTOS";
    public static final String URL_MOST_WATCHED = "URL_MOST_WATCHED";
    /**
     * SearchTask turns each of its search keys into one address through getSearchUrl; without this
     * key each address is "", not the bare key.
     */
    public static final String URL_SEARCH = "URL_SEARCH";
    public static final String URL_MY_COUNTRY = "URL_MY_COUNTRY";
    public static final String URL_BIOS = "URL_BIOS";
    public static final String URL_BIOS_EVENTS = "URL_BIOS_EVENTS";
    public static final String URL_BIOS_IMAGES = "URL_BIOS_IMAGES";
    public static final String URL_BIOS_IMAGES_LARGE = "URL_BIOS_IMAGES_LARGE";
    public static final String URL_ATHLETE_VIDEOS = "URL_ATHLETE_VIDEOS";
    public static final String URL_MEDALS = "URL_MEDALS";
    public static final String URL_MEDALS_COUNTRY = "URL_MEDALS_COUNTRY";
    public static final String URL_MEDALS_DISCIPLINE = "URL_MEDALS_DISCIPLINE";
    public static final String URL_MEDALS_EVENT = "URL_MEDALS_EVENT";
    public static final String URL_ALERTS = "URL_ALERTS";
    public static final String URL_ALERTS_CATEGORY = "URL_ALERTS_CATEGORY";
    public static final String URL_OMA_FILES = "URL_OMA_FILES";
    public static final String URL_OMA_MAPS = "URL_OMA_MAPS";
    public static final String URL_OMA_IBC_MAPS = "URL_OMA_IBC_MAPS";
    public static final String URL_VSESSION = "URL_VSESSION";
    public static final String URL_IMAGE = "URL_IMAGE";
    public static final String URL_IMAGES = "URL_IMAGES";
    public static final String URL_IMAGES_BASE = "URL_IMAGES_BASE";
    public static final String URL_IMAGES_NAMES = "URL_IMAGES_NAMES";
    public static final String URL_PREVIEW = "URL_PREVIEW";
    public static final String URL_UVI_RESOLVER = "URL_UVI_RESOLVER";
    public static final String URL_PLAYLISTS = "URL_PLAYLISTS";
    public static final String URL_UVI_XML = "URL_UVI_XML";
    public static final String URL_VOD_XML = "URL_VOD_XML";
    public static final String URL_PROGRAM_UNITS = "URL_PROGRAM_UNITS";
    public static final String URL_RECOMMEND = "URL_RECOMMEND";
    public static final String URL_TWEETS = "URL_TWEETS";
    public static final String URL_SHARE = "URL_SHARE";
    public static final String URL_SOCIAL_SHARE = "URL_SOCIAL_SHARE";
    /**
     * getExtAdsUrl adds its four query parameters to this value, joining them with "&" when the
     * value already holds a "?" and with "?" otherwise.
     */
    public static final String URL_EXT_ADS = "URL_EXT_ADS";
    public static final String URL_HELP = "URL_HELP";
    /**
     * When set, startContent loads this address once at start with a RefreshTask, whose steps end
     * up in helpSteps through storeRefreshData.
     */
    public static final String URL_HELP_PAGES = "URL_HELP_PAGES";
    public static final String URL_LOGIN = "URL_LOGIN";
    public static final String URL_REGISTER = "URL_REGISTER";
    public static final String URL_PASSWORD_RESET = "URL_PASSWORD_RESET";
    /**
     * Fallback only: getKeepAliveUrl prefers the keep-alive address that the login answer stored,
     * and uses this key when no such address was stored.
     */
    public static final String URL_KEEPALIVE = "URL_KEEPALIVE";
    public static final String URL_AUTH_DEVICE = "URL_AUTH_DEVICE";
    public static final String URL_EXT_LOGIN_FORGOT = "URL_EXT_LOGIN_FORGOT";
    public static final String URL_EXT_LOGIN_REGISTER = "URL_EXT_LOGIN_REGISTER";
    public static final String URL_EXT_LOGIN_TERMS = "URL_EXT_LOGIN_TERMS";
    public static final String URL_GIGYA_FORGET = "URL_GIGYA_FORGET";
    public static final String URL_GIGYA_KEY = "URL_GIGYA_KEY";
    public static final String URL_GIGYA_LOGIN = "URL_GIGYA_LOGIN";
    public static final String URL_GIGYA_TOKEN = "URL_GIGYA_TOKEN";
    public static final String URL_GIGYA_PREMIUM = "URL_GIGYA_PREMIUM";
    public static final String URL_GIGYA_TELSTRA = "URL_GIGYA_TELSTRA";
    public static final String URL_PURCHASE_URI = "URL_PURCHASE_URI";
    // Feed URLs of the catalogues that the content monitor and the update list reload.
    public static final String URL_DISCIPLINES = "URL_DISCIPLINES";
    public static final String URL_UNITS = "URL_UNITS";
    public static final String URL_COUNTRIES = "URL_COUNTRIES";
    public static final String URL_ATHLETES = "URL_ATHLETES";
    public static final String URL_LABELS = "URL_LABELS";
    public static final String URL_VIDEOS = "URL_VIDEOS";
    public static final String URL_VENUES = "URL_VENUES";
    public static final String URL_CHANNELS = "URL_CHANNELS";
    public static final String URL_REGIONAL_CHANNELS = "URL_REGIONAL_CHANNELS";
    public static final String URL_CALENDAR = "URL_CALENDAR";
    public static final String URL_BANNERS = "URL_BANNERS";
    public static final String URL_H2H = "URL_H2H";
    public static final String URL_ADS = "URL_ADS";
    public static final String URL_HASHTAGS = "URL_HASHTAGS";
    public static final String URL_AUDIOS = "URL_AUDIOS";
    public static final String URL_FORBIDDEN = "URL_FORBIDDEN";
    public static final String URL_PREMIUM = "URL_PREMIUM";
    public static final String URL_RSC_INFO = "URL_RSC_INFO";
    public static final String URL_CONTACTS = "URL_CONTACTS";
    public static final String URL_DOCUMENTS = "URL_DOCUMENTS";
    public static final String URL_INFORMATION = "URL_INFORMATION";
    public static final String URL_LAYOUTS = "URL_LAYOUTS";
    public static final String URL_SERVICES = "URL_SERVICES";
    public static final String URL_CATEGORIES = "URL_CATEGORIES";
    public static final String URL_UVI_ALERTS = "URL_UVI_ALERTS";
    public static final String URL_REPORT = "URL_REPORT";
    /** Live-text notifications, read by the drawer screen. */
    public static final String URL_LIVE_TEXT = "URL_LIVE_TEXT";

    // Keys of the configuration properties: switches, read as affirmative values (Y, yes, true, 1).
    public static final String FLAG_GIGYA = "GIGYA_ENABLED";
    public static final String FLAG_OPENID_LOGIN = "OPENID_LOGIN";
    public static final String FLAG_LOGIN_REQUIRED = "LOGIN_REQUIRED";
    public static final String FLAG_GRID_LAYOUT = "GRID_LAYOUT";
    public static final String FLAG_OMA = "OMA_MODE";
    public static final String FLAG_REGISTRATION = "REGISTRATION_ENABLED";
    public static final String FLAG_LOGIN_RECOVERY = "LOGIN_RECOVERY";
    /**
     * Read by ActivityHelper.setup: when the switch is on, even 10-inch tablets are held in sensor
     * portrait instead of following their own layout.
     */
    public static final String FLAG_FORCE_PORTRAIT = "FORCE_PORTRAIT";
    public static final String FLAG_COMSCORE = "COMSCORE_ENABLED";
    public static final String FLAG_OZTAM = "OZTAM_ENABLED";
    public static final String FLAG_OZTAM_PROD = "OZTAM_PROD";
    public static final String FLAG_YOUBORA = "YOUBORA_ENABLED";
    public static final String FLAG_DMP = "DMP_ENABLED";
    public static final String FLAG_WEBTREKK = "WEBTREKK_ENABLED";
    public static final String FLAG_LIFECYCLE_TRACKING = "LIFECYCLE_TRACKING";
    public static final String FLAG_DFP = "DFP_ENABLED";
    public static final String FLAG_IMA_ADS = "IMA_ADS";
    public static final String FLAG_VAST3_ADS = "VAST3_ADS";
    public static final String FLAG_KEEPALIVE = "KEEPALIVE_ENABLED";
    public static final String FLAG_CHROMECAST = "CHROMECAST_ENABLED";
    public static final String FLAG_SHARE_DISABLED = "SHARE_DISABLED";
    public static final String FLAG_TWITTER_DISABLED = "TWITTER_DISABLED";
    public static final String FLAG_NOTIFICATIONS = "NOTIFICATIONS_ENABLED";
    public static final String FLAG_FULL_NOTIFICATIONS = "FULL_NOTIFICATIONS";
    public static final String FLAG_LIVE_TEXT = "LIVE_TEXT_ENABLED";
    public static final String FLAG_SHOW_LIVE_TEXT = "SHOW_LIVE_TEXT";
    public static final String FLAG_APMAC = "APMAC_ENABLED";
    public static final String FLAG_COMPETITION_FINISHED = "COMPETITION_FINISHED";
    public static final String FLAG_SEV_GEN = "SEV_GEN";
    public static final String FLAG_VENUE_FILTER = "VENUE_FILTER";
    public static final String FLAG_HELP_BACK_HIDDEN = "HELP_BACK_HIDDEN";
    public static final String FLAG_PLAY_WITHOUT_DATA = "PLAY_WITHOUT_DATA";
    /**
     * Checked on every toHttps call, so a configuration loaded later takes effect on the next URL
     * without the app being restarted.
     */
    public static final String FLAG_HTTPS_ONLY = "HTTPS_ONLY";

    // Keys of the configuration properties: plain values.
    public static final String KEY_PLAYER_ID = "PLAYER_ID";
    public static final String KEY_PLAYER_NAME = "PLAYER_NAME";
    /**
     * Comma-separated list; getTabs trims the entries and drops the blank ones, so "a, ,b" gives
     * two names.
     */
    public static final String KEY_TABS = "TABS";
    public static final String KEY_POSTAL_CODES = "POSTAL_CODES";
    /**
     * Delay of the one-shot update alarm, in seconds; scheduleUpdates uses 60 when the key is
     * missing or is not a number.
     */
    public static final String KEY_UPDATE_SECONDS = "UPDATE_SECONDS";
    /**
     * Period of the repeating unique-user alarm, in seconds, 300 by default; the same number sets
     * the first delay and the interval.
     */
    public static final String KEY_UNIQUE_USER_SECONDS = "UNIQUE_USER_SECONDS";
    /**
     * Pause between keep-alive requests, in seconds, 300 by default; it is read again on each run,
     * so a new value applies from the next round.
     */
    public static final String KEY_KEEPALIVE_SECONDS = "KEEPALIVE_SECONDS";
    public static final String KEY_APP_ARN = "SNS_APP_ARN";
    public static final String KEY_TOPIC_PREFIX = "SNS_TOPIC_PREFIX";
    public static final String KEY_GCM_PROJECT = "GCM_PROJECT_NUMBER";

    // Preferences, kept in one SharedPreferences file. The handshake writes the server_* keys.
    public static final String PREFERENCES_FILE = "com.drarimex.mev.android.ovp.config";
    /**
     * Written by saveLoginResult only when the answer carries a key other than "OK", and set back
     * to the default key by resetLogin.
     */
    public static final String PREF_ACCESS_KEY = "server_access_key";
    public static final String PREF_ACCESS_KEY_DEFAULT = "server_access_key_def";
    /**
     * getUserGroup falls back to this group whenever no stored login gives one.
     */
    public static final String PREF_GROUP_DEFAULT = "server_group_def";
    public static final String PREF_AUTH_URL = "server_auth_url";
    public static final String PREF_USER_LOGIN = "user_login";
    public static final String PREF_USER_PASSWORD = "user_password";
    /**
     * Stored as a boolean that defaults to false, so a fresh install counts as logged out until
     * saveLoginState writes it.
     */
    public static final String PREF_LOGGED_IN = "user_logged_in";
    /**
     * Sent as the "sessiontoken" value by the keep-alive requests, and also required by
     * checkUniqueUser before it asks anything.
     */
    public static final String PREF_SESSION_TOKEN = "login_session_token";
    public static final String PREF_GROUP = "login_group";
    /**
     * Keep-alive address taken from the login answer; resetLogin removes it, so the configured
     * URL_KEEPALIVE applies again afterwards.
     */
    public static final String PREF_KEEPALIVE_URL = "login_keepalive_url";
    /**
     * Compared with the venue codes in onLoadingDismissed to tell the waiting screen which venue
     * is connected.
     */
    public static final String PREF_VENUE = "login_venue";
    /**
     * isPressProfile compares this value with PRESS while ignoring case.
     */
    public static final String PREF_PROFILE = "login_profile";
    public static final String PREF_COMPANY = "login_company";
    public static final String PREF_ZIPCODE = "zipcode";
    /**
     * saveZipcode writes this key and the zipcode key together, and only with a non-blank code, so
     * a blank input never erases a stored code.
     */
    public static final String PREF_LAST_ZIPCODE = "last_zipcode";

    /**
     * Used three ways: as the login status that means success, as the status that leaves a session
     * alone, and as an access-key value that is not stored as a key.
     */
    private static final String STATUS_OK = "OK";
    /**
     * Matched while ignoring case against the group that the login stored.
     */
    private static final String GROUP_PREMIUM = "premium";
    private static final String PROFILE_PRESS = "PRESS";
    /**
     * Relative path put between the base URL and the sport folder; it starts without a slash and
     * ends with one.
     */
    private static final String SCREENS_PATH = "common/screens/";
    private static final String MOBILE_SUFFIX = "_MOBILE";
    /**
     * Together with its receiver class, each action gives one alarm its own PendingIntent, so
     * cancelling the unique-user alarm leaves the update alarm in place.
     */
    private static final String UPDATE_ACTION = "com.drarimex.mev.android.ovp.UPDATES";
    private static final String UNIQUE_USER_ACTION = "com.drarimex.mev.android.ovp.UNIQUE_USER";
    // First steps of the player's re-login: 1 asks for the full (premium) login, 6 for the basic
    // one.
    private static final int STEP_PREMIUM_LOGIN = 1;
    private static final int STEP_BASIC_LOGIN = 6;
    // Catalogues watched by the content monitor: DownloadMonitorTask's first group (6), third
    // group (9) and RSC_INFO, plus its second group (7) when enabled.
    private static final int MONITORED_SOURCES = 16;
    private static final int MONITORED_SECOND_GROUP = 7;

    /**
     * Null until the first getLocalProperty call and the same object from then on; when the asset
     * could not be read it stays empty, and every lookup gets its default.
     */
    private static Properties settings;
    /**
     * Replaced as a whole by setProperties rather than changed in place; readers reach it only
     * through the synchronized getProperty.
     */
    private static Properties properties = new Properties();
    private static boolean loaded = false;
    /**
     * Set once per process, under the class lock, by the first non-empty configuration; it keeps
     * startContent from running a second time.
     */
    private static boolean monitorStarted = false;
    /** The content monitor is reading which catalogues changed; the count is not known yet. */
    private static boolean monitorRunning = false;
    /**
     * Makes initAppServices run its body once per process however many screens call it.
     */
    private static boolean servicesStarted = false;
    private static boolean castListenerAdded = false;
    /**
     * Guarded by its own monitor rather than the class lock, as are the lists below, so domain
     * lookups never wait on the load counter.
     */
    private static final Properties domains = new Properties();
    private static final List<AdBanner> banners = new ArrayList<AdBanner>();
    private static final List<Object> audios = new ArrayList<Object>();
    private static final List<Object> report = new ArrayList<Object>();
    private static final List<Object> uviAlerts = new ArrayList<Object>();
    private static final List<HelpStep> helpSteps = new ArrayList<HelpStep>();
    /**
     * Keyed by PageLayout.getName(); saveRscInfo fills it and findEventModel reads it, both inside
     * its own monitor.
     */
    private static final Map<String, PageLayout> resources = new HashMap<String, PageLayout>();
    /** Loads still pending; the venue callback hears when it reaches zero. */
    private static int ccCount = 0;
    /**
     * Preferred over the callback passed to each decrement, so the screen registered here is the
     * one that hears the end of loading.
     */
    private static VenueCallback venueCallback;

    /**
     * Private constructor: the class is used only through its static members.
     */
    private AppConfig() {
    }

    // ------------------------------------------------------------------------------------------
    // Shipped settings
    // ------------------------------------------------------------------------------------------

    /**
     * Reads a shipped setting. The system property "ovp." + key wins over the shipped value.
     */
    public static synchronized String getLocalProperty(String key, String defaultValue) {
        // The override is looked up on each call, before the file, so a system property set while
        // the app runs takes effect at once.
        String override = System.getProperty(SETTING_OVERRIDE_PREFIX + key);
        if (!AppUtils.isBlank(override)) {
            return override;
        }
        // The lazy load happens inside the synchronized method, so only one thread reads the asset
        // and the others see the filled object.
        if (settings == null) {
            // The object is assigned before the read, so a failing read is not tried again: later
            // calls find the empty object and return their defaults.
            settings = new Properties();
            InputStream stream = null;
            try {
                // Needs MyApp.getContext() to be set, because the settings come from the
                // application's assets.
                stream = MyApp.getContext().getAssets().open(SETTINGS_FILE);
                settings.load(stream);
            } catch (Exception e) {
                Log.e(TAG, "unable to read " + SETTINGS_FILE, e);
            } finally {
                // Closed in finally so that the stream is released whether the load succeeded or
                // threw.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        Log.w(TAG, "error closing " + SETTINGS_FILE, e);
                    }
                }
            }
        }
        return settings.getProperty(key, defaultValue);
    }

    /**
     * Base URL of the back end, always ending in "/".
     */
    private static String getServerUrl() {
        // An empty default keeps a missing server as "" rather than "/", so the handshake and
        // config getters then return their bare setting.
        String server = getLocalProperty(SETTING_SERVER, "");
        // For example a server value ending in "api" becomes the same text plus "/", while one
        // that already ends with "/" is left as it is.
        if (!AppUtils.isBlank(server) && !server.endsWith("/")) {
            server = server + "/";
        }
        return server;
    }

    public static String getHandshake() {
        // Plain concatenation: any slash at the start of the handshake setting is kept, on top of
        // the one that getServerUrl adds.
        return getServerUrl() + getLocalProperty(SETTING_HANDSHAKE, "");
    }

    public static String getConfigIniName() {
        return getServerUrl() + getLocalProperty(SETTING_CONFIG, "");
    }

    public static String getBuildId() {
        return getLocalProperty(SETTING_BUILD_ID, "");
    }

    public static boolean isDevelopment() {
        return AppUtils.isAffirmative(getLocalProperty(SETTING_DEVELOPMENT, "false"));
    }

    public static boolean isVerbose() {
        return isDevelopment();
    }

    // ------------------------------------------------------------------------------------------
    // Configuration properties
    // ------------------------------------------------------------------------------------------

    /**
     * Keeps the loaded configuration. The first configuration of the process also starts the
     * content monitor, the domains and help loads, the update list and the lifecycle tracking.
     */
    public static void setProperties(Properties newProperties) {
        // Decided inside the lock but acted on outside it, so that only one caller can win the
        // first start.
        boolean first;
        synchronized (AppConfig.class) {
            // A null argument is replaced by an empty Properties, so every later getProperty call
            // has an object to read.
            properties = newProperties != null ? newProperties : new Properties();
            // An empty file counts as not loaded, and it does not use up the one start of the
            // content loads; a later non-empty file still starts them.
            loaded = newProperties != null && !newProperties.isEmpty();
            // Only the first loaded configuration of the process is true here; later reloads
            // replace the properties and start nothing.
            first = loaded && !monitorStarted;
            if (first) {
                monitorStarted = true;
            }
        }
        // Called after the lock is released: startContent starts tasks and calls other
        // synchronized methods, and the class lock is not held during that work.
        if (first) {
            startContent();
        }
    }

    /**
     * Same as {@link #setProperties(Properties)}; used after the handshake is reloaded.
     */
    public static void applyProperties(Properties newProperties) {
        setProperties(newProperties);
    }

    /**
     * Same as {@link #setProperties(Properties)}; used after the handshake is reloaded.
     */
    public static void loadProperties(Properties newProperties) {
        setProperties(newProperties);
    }

    /**
     * Reports only whether the last configuration set was non-empty, not whether a load is
     * currently running.
     */
    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    /**
     * Unlike getProperty, a value that is present but blank counts as missing here: a value of
     * spaces gives the default.
     */
    public static String getPropertyOrDefault(String key, String defaultValue) {
        String value = getProperty(key, null);
        return AppUtils.isBlank(value) ? defaultValue : value;
    }

    /**
     * The value is trimmed before parsing, so " 120 " gives 120, while "2m" logs a warning and
     * gives the default.
     */
    public static int getIntProperty(String key, int defaultValue) {
        int result = defaultValue;
        String value = getProperty(key, null);
        if (!AppUtils.isBlank(value)) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "not a number for " + key + ": " + value);
            }
        }
        return result;
    }

    /**
     * Looks the key up with no default and leaves the whole test to AppUtils.isAffirmative, so a
     * missing key and a negative value are treated the same way.
     */
    private static boolean getFlag(String key) {
        return AppUtils.isAffirmative(getProperty(key, null));
    }

    /**
     * The value of a URL key, or "" when the configuration has none.
     */
    private static String getUrl(String key) {
        // A missing key gives "" rather than null, which every URL getter returns to its caller.
        return getProperty(key, "");
    }

    /**
     * The value of a URL key followed by the argument, or "" when the configuration has none.
     */
    private static String getUrl(String key, String argument) {
        // A blank base gives "" even when there is an argument, so an address that is not
        // configured never turns into the bare argument.
        String base = getUrl(key);
        if (AppUtils.isBlank(base)) {
            return "";
        }
        // A null argument adds nothing, so the result is then the base alone.
        return base + (argument == null ? "" : argument);
    }

    // ------------------------------------------------------------------------------------------
    // URLs
    // ------------------------------------------------------------------------------------------

    public static String getMainDomain() {
        return getUrl(URL_MAIN_DOMAIN);
    }

    public static String getBaseUrl() {
        return getUrl(URL_BASE);
    }

    public static String getMetadataBaseUrl(boolean stream) {
        return getUrl(stream ? URL_METADATA_STREAM : URL_METADATA);
    }

    /**
     * URL of a statistics screen: the metadata feed for streamed screens, otherwise
     * "common/screens/" + sport + "/" + code + "/" + type + ".xml" below the base URL. Screens
     * with a mobile variant take the "_MOBILE" type in mobile mode.
     */
    public static String buildScreenUrl(String rscCode, String type, boolean stream, Activity activity, boolean mobileMode, boolean hasMobileVariant) {
        // The mobile variant applies only when mobileMode and hasMobileVariant are both true; the
        // activity argument takes no part in the result.
        String screenType = type;
        // A type that already ends in _MOBILE is not suffixed twice: RESULTS becomes
        // RESULTS_MOBILE, and RESULTS_MOBILE stays RESULTS_MOBILE.
        if (mobileMode && hasMobileVariant && screenType != null && !screenType.endsWith(MOBILE_SUFFIX)) {
            screenType = screenType + MOBILE_SUFFIX;
        }
        if (stream) {
            // Streamed screens skip the sport folder: the address is the stream metadata base,
            // then the code, "/", the type and ".xml".
            return getMetadataBaseUrl(true) + rscCode + "/" + screenType + ".xml";
        }
        // The sport folder comes from AppUtils.firstTwoChars of the code; a null result leaves the
        // folder name empty, and the two slashes around it remain.
        String sport = AppUtils.firstTwoChars(rscCode);
        return getBaseUrl() + SCREENS_PATH + (sport == null ? "" : sport) + "/" + rscCode + "/" + screenType + ".xml";
    }

    public static String getHomeUrl() {
        return getUrl(URL_HOME);
    }

    public static String getLiveSchUrl() {
        return getUrl(URL_LIVE);
    }

    public static String getSessionsUrl(String day) {
        return getUrl(URL_SESSIONS, day);
    }

    public static String getEventsUrl(String sport) {
        return getUrl(URL_EVENTS, sport);
    }

    public static String getNewsUrl(String day) {
        return getUrl(URL_NEWS, day);
    }

    public static String getNewsUrlAlt(String newsId) {
        return getUrl(URL_NEWS_ITEM, newsId);
    }

    public static String getFeaturesUrl(String day) {
        return getUrl(URL_FEATURES, day);
    }

    public static String getInterviewsUrl(String day) {
        return getUrl(URL_INTERVIEWS, day);
    }

    public static String getPhotoGalleryPrefix(String day) {
        return getUrl(URL_PHOTOS, day);
    }

    public static String getMostWatchedUrl() {
        return getUrl(URL_MOST_WATCHED);
    }

    /**
     * Search for the saved searches' keys, joined with commas.
     */
    public static String getSearchUrl(String searchKey) {
        // SearchTask builds one such address for each key it receives and loads all of them
        // through loadUrls.
        return getUrl(URL_SEARCH, searchKey);
    }

    /**
     * The content of the country chosen in the preferences.
     */
    public static String getMyCountryUrl() {
        // The country comes from AppPreferences at the moment of the call, so a newly chosen
        // country takes effect on the next request.
        return getUrl(URL_MY_COUNTRY, AppPreferences.getCountry(MyApp.getContext()));
    }

    public static String getBiosUrl(String athlete) {
        return getUrl(URL_BIOS, athlete);
    }

    public static String getBiosEventsUrl(String athlete) {
        return getUrl(URL_BIOS_EVENTS, athlete);
    }

    public static String getBiosImageUrl(String photo, boolean large) {
        // The large flag only chooses which of the two image keys is used; the photo is appended
        // to either one in the same way.
        return getUrl(large ? URL_BIOS_IMAGES_LARGE : URL_BIOS_IMAGES, photo);
    }

    public static String getAthleteVideosUrl(String athlete) {
        return getUrl(URL_ATHLETE_VIDEOS, athlete);
    }

    public static String getCountryMedalsUrl(String noc) {
        return getUrl(URL_MEDALS_COUNTRY, noc);
    }

    public static String getDisciplineMedalsUrl(String disciplinePath) {
        return getUrl(URL_MEDALS_DISCIPLINE, disciplinePath);
    }

    public static String getMedalsEventUrl(String rscCode) {
        return getUrl(URL_MEDALS_EVENT, rscCode);
    }

    public static String getAlertsUrl(String day) {
        return getUrl(URL_ALERTS, day);
    }

    public static String getAlertsUrlAlt(String category) {
        return getUrl(URL_ALERTS_CATEGORY, category);
    }

    public static String getOmaFileUrl(String alertId) {
        return getUrl(URL_OMA_FILES, alertId);
    }

    public static String getOmaMapsUrl() {
        return getUrl(URL_OMA_MAPS);
    }

    public static String getOmaIbcMapsUrl() {
        return getUrl(URL_OMA_IBC_MAPS);
    }

    public static String getVsessionUrl(String code) {
        return getUrl(URL_VSESSION, code);
    }

    public static String getImageUrl(String image) {
        return toFullUrl(URL_IMAGE, image);
    }

    public static String getImagesUrl(String image) {
        return toFullUrl(URL_IMAGES, image);
    }

    public static String getImagesBaseUrl(String fileName) {
        return getUrl(URL_IMAGES_BASE, fileName);
    }

    public static String getImageUrlForName(String name) {
        return getUrl(URL_IMAGES_NAMES, name);
    }

    public static String getPreviewUrl(String videoId) {
        return getUrl(URL_PREVIEW, videoId);
    }

    /**
     * A path below the images URL becomes a full URL; a full URL is kept.
     */
    public static String toFullUrl(String path) {
        return toFullUrl(URL_IMAGES, path);
    }

    private static String toFullUrl(String key, String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        return getUrl(key, path);
    }

    /**
     * Base of the UVI resolver; callers append "/" + uvi + ".xml".
     */
    public static String getUviResolverUrl(String uvi) {
        return getUrl(URL_UVI_RESOLVER);
    }

    public static String getPlaylistUrl(String uvi) {
        return getUrl(URL_PLAYLISTS);
    }

    public static String getXmlPath(String id) {
        return getUrl(URL_UVI_XML);
    }

    public static String getVodXmlPath(String id) {
        return getUrl(URL_VOD_XML);
    }

    public static String getUnitsUrl(String programId) {
        return getUrl(URL_PROGRAM_UNITS, programId);
    }

    public static String getRecommendUrl(String uvi) {
        return getUrl(URL_RECOMMEND, uvi);
    }

    public static String getTweetBaseUrl() {
        return getUrl(URL_TWEETS);
    }

    public static String getShareBaseUrl() {
        return getUrl(URL_SHARE);
    }

    public static String getSocialShareUrl() {
        return getUrl(URL_SOCIAL_SHARE);
    }

    public static String getExtAdsUrl(String tenant, String ids, String defaultValue, String withAds) {
        // Without a configured base nothing is built, so callers get "" rather than a bare query
        // string.
        String base = getUrl(URL_EXT_ADS);
        if (AppUtils.isBlank(base)) {
            return "";
        }
        // Each of the four values goes through Uri.encode, so commas or spaces in ids do not break
        // the query.
        return base + (base.contains("?") ? "&" : "?") + "tenant=" + Uri.encode(tenant) + "&ids=" + Uri.encode(ids)
                + "&default=" + Uri.encode(defaultValue) + "&withads=" + Uri.encode(withAds);
    }

    public static String getHelpUrl() {
        return getUrl(URL_HELP);
    }

    public static String getLoginUrl() {
        return getUrl(URL_LOGIN);
    }

    public static String getExtLoginForgotUrl() {
        return getUrl(URL_EXT_LOGIN_FORGOT);
    }

    public static String getExtLoginRegisterUrl() {
        return getUrl(URL_EXT_LOGIN_REGISTER);
    }

    public static String getExtLoginTermsUrl() {
        return getUrl(URL_EXT_LOGIN_TERMS);
    }

    public static String getGigyaForgetUrl() {
        return getUrl(URL_GIGYA_FORGET);
    }

    public static String getGigyaKeyUrl() {
        return getUrl(URL_GIGYA_KEY);
    }

    public static String getGigyaLoginUrl() {
        return getUrl(URL_GIGYA_LOGIN);
    }

    public static String getGigyaTokenUrl() {
        return getUrl(URL_GIGYA_TOKEN);
    }

    public static String getGigyaPremiumUrl() {
        return getUrl(URL_GIGYA_PREMIUM);
    }

    public static String getGigyaTelstraUrl() {
        return getUrl(URL_GIGYA_TELSTRA);
    }

    public static String getPurchaseUri() {
        return getUrl(URL_PURCHASE_URI);
    }

    /**
     * The session login URL that the handshake stored.
     */
    public static String getAuthUrl(Context context) {
        // Read from the preferences written by the handshake, not from the configuration
        // properties, so it survives until the next handshake overwrites it.
        return getPrefString(context, PREF_AUTH_URL, "");
    }

    /**
     * The page where the device user signs in with OpenID.
     */
    public static String getAuthUrlDevice(Context context) {
        return getUrl(URL_AUTH_DEVICE);
    }

    /**
     * Replaces the "key.ovp" host of a URL by the domain loaded for that key.
     */
    public static String replaceDomain(String url, String domainKey) {
        // The domain is read under the domains lock, but the string work below runs without it.
        String domain;
        synchronized (domains) {
            domain = domains.getProperty(domainKey);
        }
        // A null URL, or a key with no loaded domain, is returned unchanged.
        if (url == null || AppUtils.isBlank(domain)) {
            return url;
        }
        // The placeholder host is the key followed by ".ovp"; with the key media, the text
        // searched for is media.ovp.
        String host = domainKey + ".ovp";
        if (domain.startsWith("http://") || domain.startsWith("https://")) {
            int index = url.indexOf(host);
            // A domain that carries a scheme replaces everything up to and including the first
            // placeholder, the URL's own scheme as well, and loses one trailing slash; the rest,
            // such as /x.xml, is appended.
            return index < 0 ? url : (domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain) + url.substring(index + host.length());
        }
        // A domain without a scheme replaces every occurrence of the placeholder, and the URL
        // keeps its own scheme.
        return url.replace(host, domain);
    }

    /**
     * With HTTPS_ONLY set, "http://" URLs become "https://".
     */
    public static String toHttps(String url) {
        if (url != null && url.startsWith("http://") && getFlag(FLAG_HTTPS_ONLY)) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    // ------------------------------------------------------------------------------------------
    // Feature flags and values
    // ------------------------------------------------------------------------------------------

    public static boolean isGigyaEnabled() {
        return getFlag(FLAG_GIGYA);
    }

    public static boolean isHandshakeEnabled() {
        return isGigyaEnabled();
    }

    public static boolean isOpenIdLogin() {
        return getFlag(FLAG_OPENID_LOGIN);
    }

    public static boolean isLoginRequired() {
        return getFlag(FLAG_LOGIN_REQUIRED);
    }

    public static boolean isGridLayout() {
        return getFlag(FLAG_GRID_LAYOUT);
    }

    public static boolean useGridLayout() {
        return isGridLayout();
    }

    public static boolean isOma() {
        return getFlag(FLAG_OMA);
    }

    public static boolean isOmaEnabled() {
        return isOma();
    }

    public static boolean isOmaLayout() {
        return isOma();
    }

    public static boolean isOmaMode() {
        return isOma();
    }

    /**
     * The venue catalogues (venues, contacts, documents, information, layouts, services,
     * categories) serve the OMA screens.
     */
    public static boolean isSecondGroupEnabled() {
        // Also decides the count of getMenuFlags, so turning OMA mode on raises the number of
        // pending loads.
        return isOma();
    }

    public static boolean isRegistrationEnabled() {
        return getFlag(FLAG_REGISTRATION);
    }

    public static boolean isLoginRecoveryShown() {
        return getFlag(FLAG_LOGIN_RECOVERY);
    }

    public static boolean isForcedPortrait() {
        return getFlag(FLAG_FORCE_PORTRAIT);
    }

    public static boolean isFixedOrientation() {
        return isForcedPortrait();
    }

    public static boolean isComScoreEnabled() {
        return getFlag(FLAG_COMSCORE);
    }

    public static boolean isOztamEnabled() {
        return getFlag(FLAG_OZTAM);
    }

    public static boolean isOztamProd() {
        return getFlag(FLAG_OZTAM_PROD);
    }

    public static boolean isYouboraEnabled() {
        return getFlag(FLAG_YOUBORA);
    }

    public static boolean isDmpEnabled() {
        return getFlag(FLAG_DMP);
    }

    public static boolean isWebtrekkEnabled() {
        return getFlag(FLAG_WEBTREKK);
    }

    public static boolean isLifecycleTrackingEnabled() {
        return getFlag(FLAG_LIFECYCLE_TRACKING);
    }

    public static boolean isDfpEnabled() {
        return getFlag(FLAG_DFP);
    }

    public static boolean useImaAds() {
        return getFlag(FLAG_IMA_ADS);
    }

    public static boolean isVast3Ads() {
        return getFlag(FLAG_VAST3_ADS);
    }

    public static boolean isKeepAliveEnabled() {
        return getFlag(FLAG_KEEPALIVE);
    }

    public static boolean isChromecastEnabled() {
        return getFlag(FLAG_CHROMECAST);
    }

    public static boolean isShareDisabled() {
        return getFlag(FLAG_SHARE_DISABLED);
    }

    public static boolean isTwitterDisabled() {
        return getFlag(FLAG_TWITTER_DISABLED);
    }

    public static boolean isNotificationsEnabled() {
        return getFlag(FLAG_NOTIFICATIONS);
    }

    public static boolean isFullNotificationsEnabled() {
        return getFlag(FLAG_FULL_NOTIFICATIONS);
    }

    public static boolean isLiveTextEnabled() {
        return getFlag(FLAG_LIVE_TEXT);
    }

    public static boolean showLiveText() {
        return getFlag(FLAG_SHOW_LIVE_TEXT);
    }

    public static boolean isApMacEnabled() {
        return getFlag(FLAG_APMAC);
    }

    public static boolean isCompetitionFinished() {
        return getFlag(FLAG_COMPETITION_FINISHED);
    }

    public static boolean isSevGen() {
        return getFlag(FLAG_SEV_GEN);
    }

    public static boolean isVenueFilterEnabled() {
        return getFlag(FLAG_VENUE_FILTER);
    }

    public static boolean isBackBarHidden() {
        return getFlag(FLAG_HELP_BACK_HIDDEN);
    }

    public static boolean isExternalHelp() {
        // External help is decided by the presence of a non-blank help URL, not by a switch of its
        // own.
        return !AppUtils.isBlank(getHelpUrl());
    }

    public static boolean playsWithoutData() {
        return getFlag(FLAG_PLAY_WITHOUT_DATA);
    }

    public static String getPlayerId() {
        // Blank or missing values fall back to "android".
        return getPropertyOrDefault(KEY_PLAYER_ID, "android");
    }

    public static String getPlayerName() {
        // Without a name of its own, the player name falls back to the player id, which itself
        // falls back to "android".
        return getPropertyOrDefault(KEY_PLAYER_NAME, getPlayerId());
    }

    /**
     * Names of the tab cache tables, comma separated in TABS.
     */
    public static String[] getTabs() {
        // A missing key splits into one empty entry, which is dropped, so the result is an empty
        // array and not null.
        List<String> tabs = new ArrayList<String>();
        for (String tab : getProperty(KEY_TABS, "").split(",")) {
            if (!AppUtils.isBlank(tab.trim())) {
                tabs.add(tab.trim());
            }
        }
        return tabs.toArray(new String[tabs.size()]);
    }

    public static String getAppArn() {
        return getProperty(KEY_APP_ARN, "");
    }

    public static String getTopicPrefix() {
        return getProperty(KEY_TOPIC_PREFIX, "");
    }

    /**
     * Endpoint of the push-topic service (Cognito identity and SNS); blank for Amazon's own.
     */
    public static String getAwsEndpoint() {
        // A shipped setting, so a system property "ovp.aws" can point the push-topic service
        // elsewhere.
        return getLocalProperty(SETTING_AWS, "");
    }

    public static String getGcmProjectNumber() {
        return getProperty(KEY_GCM_PROJECT, "");
    }

    /**
     * POSTAL_CODES lists codes and ranges, e.g. "2000-2999,3001".
     */
    public static boolean isKnownPostalCode(int code) {
        // Entries are tried in order and the first match returns; an entry that does not parse is
        // logged and skipped, and the next one is tried.
        for (String entry : getProperty(KEY_POSTAL_CODES, "").split(",")) {
            String item = entry.trim();
            if (AppUtils.isBlank(item)) {
                continue;
            }
            try {
                // A dash at position 0 does not mark a range, so "-5" is read as the single value
                // -5 rather than as a range.
                int dash = item.indexOf('-');
                if (dash > 0) {
                    int from = Integer.parseInt(item.substring(0, dash).trim());
                    int to = Integer.parseInt(item.substring(dash + 1).trim());
                    // Both ends are inclusive: with "2000-2999,3001", 2000, 2500 and 2999 match
                    // through the range, 3001 matches exactly and 3000 matches nothing.
                    if (code >= from && code <= to) {
                        return true;
                    }
                } else if (Integer.parseInt(item) == code) {
                    return true;
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad postal code entry " + item);
            }
        }
        return false;
    }

    public static boolean isCastListenerAdded() {
        return castListenerAdded;
    }

    public static void setCastListenerAdded(boolean added) {
        castListenerAdded = added;
    }

    // ------------------------------------------------------------------------------------------
    // Content codes
    // ------------------------------------------------------------------------------------------

    public static String identity(String uvi) {
        return uvi;
    }

    public static String normalizeId(String id) {
        // Null becomes "" and other ids are trimmed, so " VS12 " is tested as "VS12".
        return id == null ? "" : id.trim();
    }

    /**
     * Live codes start with "LV" or are "LIVE".
     */
    public static boolean isLiveUvi(String code) {
        // Case-sensitive: "lv01" and "Live" are not live codes, while "LIVE" and anything that
        // starts with "LV" are.
        return code != null && (code.startsWith("LV") || "LIVE".equals(code));
    }

    /**
     * Live codes and video sessions ("VS").
     */
    public static boolean isLiveOrLiveVs(String code) {
        return isLiveUvi(code) || (code != null && code.startsWith("VS"));
    }

    /**
     * Live codes and channels ("CH").
     */
    public static boolean isLiveOrChannel(String code) {
        return isLiveUvi(code) || (code != null && code.startsWith("CH"));
    }

    public static boolean isLiveContent(String id) {
        // The id is normalized first, so surrounding spaces do not hide a "VS" or "LV" prefix.
        return isLiveOrLiveVs(normalizeId(id));
    }

    public static boolean isPortrait() {
        Context context = MyApp.getContext();
        // Without a context the answer is portrait, and only an explicit landscape orientation
        // counts as landscape, so an undefined orientation counts as portrait too.
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscapeMode() {
        return !isPortrait();
    }

    /**
     * Drawable name of a country's flag.
     */
    public static String getNocName(String noc) {
        // Lower-cased with Locale.US so that device locales with their own case rules, such as
        // Turkish, still produce plain ASCII resource names.
        return noc == null ? "" : "noc_" + noc.toLowerCase(Locale.US);
    }

    /**
     * Drawable name of a country's small flag.
     */
    public static String getNocSmallName(String noc) {
        return noc == null ? "" : "noc_small_" + noc.toLowerCase(Locale.US);
    }

    public static String getNocUrl(String noc) {
        return getNocName(noc);
    }

    // ------------------------------------------------------------------------------------------
    // Preferences and login state
    // ------------------------------------------------------------------------------------------

    private static SharedPreferences getPreferences(Context context) {
        // A null context falls back to the application context, so these helpers also work from
        // places that have no screen.
        Context target = context != null ? context : MyApp.getContext();
        return target.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply writes in the background, but readers in the same process see the new value at
        // once through the shared in-memory preferences.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return getPrefString(context, key, defaultValue);
    }

    /**
     * Stores whether the user is logged in, with the name and password to remember ("" forgets
     * them).
     */
    public static void saveLoginState(Context context, boolean loggedIn, String user, String password) {
        // One editor carries all three values, so they are applied together; null name or password
        // is stored as "".
        getPreferences(context).edit()
                .putBoolean(PREF_LOGGED_IN, loggedIn)
                .putString(PREF_USER_LOGIN, user == null ? "" : user)
                .putString(PREF_USER_PASSWORD, password == null ? "" : password)
                .apply();
    }

    public static void saveCredentials(Context context, boolean loggedIn, String user, String password) {
        saveLoginState(context, loggedIn, user, password);
    }

    /**
     * Stores what the login answered: session token, group, keep-alive URL and, when the answer
     * carries one, the user's access key. Whether the user is logged in is the caller's to store
     * (saveLoginState): a password reset answers with a result too, and logs no one in.
     */
    public static void saveLoginResult(Context context, LoginResult result) {
        // A null result changes nothing; it is not treated as a logout.
        if (result == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Each field is written only when the answer has it, so a blank field keeps the previously
        // stored value rather than erasing it.
        if (!AppUtils.isBlank(result.getSessionToken())) {
            editor.putString(PREF_SESSION_TOKEN, result.getSessionToken());
        }
        if (!AppUtils.isBlank(result.getGroup())) {
            editor.putString(PREF_GROUP, result.getGroup());
        }
        if (!AppUtils.isBlank(result.getKeepaliveUrl())) {
            editor.putString(PREF_KEEPALIVE_URL, result.getKeepaliveUrl());
        }
        // An access key equal to "OK" is a status rather than a key, so it does not replace the
        // stored key.
        if (!AppUtils.isBlank(result.getAccessKey()) && !STATUS_OK.equals(result.getAccessKey())) {
            editor.putString(PREF_ACCESS_KEY, result.getAccessKey());
        }
        editor.apply();
    }

    public static void saveLogin(Context context, LoginResult result) {
        saveLoginResult(context, result);
    }

    /**
     * The player's re-login answered: its result is stored when the server accepted it.
     */
    public static void handleLoginResult(Context context, LoginResult result) {
        // An answer with no status counts as accepted, like "OK"; any other status leaves the
        // stored login as it was and is only logged.
        if (result != null && (result.getStatus() == null || STATUS_OK.equals(result.getStatus()))) {
            saveLoginResult(context, result);
        } else {
            Log.w(TAG, "player login refused " + (result != null ? result.getStatus() : null));
        }
    }

    public static void saveVenueInfo(Context context, String venue, String profile, String company) {
        // A null venue, profile or company is stored as "", so the getters below never return
        // null.
        getPreferences(context).edit()
                .putString(PREF_VENUE, venue == null ? "" : venue)
                .putString(PREF_PROFILE, profile == null ? "" : profile)
                .putString(PREF_COMPANY, company == null ? "" : company)
                .apply();
    }

    public static String getVenue() {
        return getPrefString(MyApp.getContext(), PREF_VENUE, "");
    }

    public static String getCompany() {
        return getPrefString(MyApp.getContext(), PREF_COMPANY, "");
    }

    public static boolean isPressProfile() {
        // Compared while ignoring case, so "press" and "Press" both count.
        return PROFILE_PRESS.equalsIgnoreCase(getPrefString(MyApp.getContext(), PREF_PROFILE, ""));
    }

    public static String getUserName(Context context) {
        return getPrefString(context, PREF_USER_LOGIN, "");
    }

    public static String getUserPassword(Context context) {
        return getPrefString(context, PREF_USER_PASSWORD, "");
    }

    public static boolean isUserLoggedIn(Context context) {
        return getPreferences(context).getBoolean(PREF_LOGGED_IN, false);
    }

    public static boolean isLoggedIn(Context context) {
        return isUserLoggedIn(context);
    }

    public static String getUserIfLoggedIn(Context context) {
        // A remembered name is returned only while the logged-in flag is set; otherwise the result
        // is "", even if a name is stored.
        return isUserLoggedIn(context) ? getUserName(context) : "";
    }

    /**
     * True while the app requires a login and none is stored, so the app still runs on the
     * handshake's default access key.
     */
    public static boolean hasDefaultAccessKey(Context context) {
        // Both conditions are read at call time: the LOGIN_REQUIRED switch from the configuration
        // and the logged-in flag from the preferences.
        return isLoginRequired() && !isUserLoggedIn(context);
    }

    /**
     * The group that the login gave, or "" without a login.
     */
    public static String getSubscriptionType() {
        Context context = MyApp.getContext();
        // The stored group is ignored while the logged-in flag is false, so a logged-out user has
        // no subscription type even if an old group remains.
        return isUserLoggedIn(context) ? getPrefString(context, PREF_GROUP, "") : "";
    }

    /**
     * The login's group, or the handshake's default group without a login.
     */
    public static String getUserGroup() {
        String group = getSubscriptionType();
        // For example, a logged-in user with group "premium" gets "premium", and a logged-out one
        // gets the handshake's default group, or "" if there is none.
        return AppUtils.isBlank(group) ? getPrefString(MyApp.getContext(), PREF_GROUP_DEFAULT, "") : group;
    }

    public static String getGroup() {
        return getUserGroup();
    }

    /**
     * Only a stored login whose group the server gave as premium counts.
     */
    public static boolean isPremium(Context context) {
        // Both the flag and the group must hold: a premium group left behind after logging out
        // does not count.
        return isUserLoggedIn(context) && GROUP_PREMIUM.equalsIgnoreCase(getPrefString(context, PREF_GROUP, ""));
    }

    /**
     * First step of the player's re-login: the full login for premium users, else the basic one.
     */
    public static int getHandshakeStep() {
        // For example, a logged-in premium user gets 1 and any other user gets 6.
        return isPremium(MyApp.getContext()) ? STEP_PREMIUM_LOGIN : STEP_BASIC_LOGIN;
    }

    /**
     * Same as {@link #getHandshakeStep()} for the video controller.
     */
    public static int getRefreshMinutes() {
        return getHandshakeStep();
    }

    /**
     * Forgets the login result; the remembered name stays.
     */
    public static void resetLogin(Context context) {
        // The default key is read before the edit is applied, so PREF_ACCESS_KEY goes back to the
        // handshake's default, or to "" when there is none.
        getPreferences(context).edit()
                .putBoolean(PREF_LOGGED_IN, false)
                .remove(PREF_SESSION_TOKEN)
                .remove(PREF_GROUP)
                .remove(PREF_KEEPALIVE_URL)
                .putString(PREF_ACCESS_KEY, getPrefString(context, PREF_ACCESS_KEY_DEFAULT, ""))
                .apply();
    }

    /**
     * Ends the session: the login result and the stored session are forgotten.
     */
    public static void clearSession(Context context) {
        // The AppConfig login data goes first; the session kept by AppPreferences is cleared
        // after, with the application context standing in for a null one.
        resetLogin(context);
        AppPreferences.clearSession(context != null ? context : MyApp.getContext());
    }

    /**
     * A login-only app closes when its session ends; the others return to the start screen.
     */
    public static boolean shouldCloseApp(Context context) {
        return isLoginRequired();
    }

    /**
     * Status of a keep-alive or unique-user check: any answer but OK ends the session and tells
     * the user.
     */
    public static void applyLoginResult(LoginResult result) {
        // A null result, a blank status and "OK" all leave the session alone; only an explicit
        // other status ends it.
        if (result == null || AppUtils.isBlank(result.getStatus()) || STATUS_OK.equals(result.getStatus())) {
            return;
        }
        Log.w(TAG, "session ended by the server: " + result.getStatus());
        MyApp app = MyApp.getInstance();
        resetLogin(app);
        // Cancelling the repeating unique-user alarm after the reset stops further checks of a
        // session that no longer exists.
        cancelUniqueCheck();
        TaskListener current = app.getCurrentActivity();
        // The dialog is shown only when the current screen is both an Activity and a
        // StatusListener; any other screen gets the reset without a message.
        if (current instanceof Activity && current instanceof StatusListener) {
            Activity activity = (Activity) current;
            // A screen that is finishing gets no dialog, since it is leaving anyway.
            if (!activity.isFinishing()) {
                KeepAliveDialog.newInstance().show(activity.getFragmentManager(), KeepAliveDialog.class.getSimpleName());
            }
        }
    }

    public static void setLoginResult(LoginResult result) {
        applyLoginResult(result);
    }

    // ------------------------------------------------------------------------------------------
    // Zip code and device
    // ------------------------------------------------------------------------------------------

    public static void saveZipcode(Context context, String zipcode) {
        if (!AppUtils.isBlank(zipcode)) {
            getPreferences(context).edit().putString(PREF_ZIPCODE, zipcode).putString(PREF_LAST_ZIPCODE, zipcode).apply();
        }
    }

    public static String getZipcodeFromPrefs(Context context) {
        return getPrefString(context, PREF_ZIPCODE, "");
    }

    public static String getLastKnownZip() {
        return getPrefString(MyApp.getContext(), PREF_LAST_ZIPCODE, "");
    }

    /**
     * Postal code of a location, or null when it cannot be found.
     */
    public static String reverseGeocodeZip(Location location) {
        String zip = null;
        if (location != null) {
            try {
                // Geocoder.getFromLocation works synchronously and may reach the network, so the
                // calling thread waits for the answer; only the first address is asked for.
                List<Address> addresses = new Geocoder(MyApp.getContext(), Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    zip = addresses.get(0).getPostalCode();
                }
            } catch (Exception e) {
                // Any failure, such as a geocoder service that is not available, is logged, and
                // the result stays null rather than "".
                Log.w(TAG, "unable to reverse geocode " + location, e);
            }
        }
        return zip;
    }

    public static boolean isGpsEnabled(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // A missing LocationManager counts as GPS off, as does any exception thrown while
            // reading the state.
            return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Log.w(TAG, "unable to read the GPS state", e);
            return false;
        }
    }

    /**
     * BSSID of the Wi-Fi access point, or "" when there is none.
     */
    public static String getWifiBssid() {
        String bssid = null;
        try {
            // The WifiManager is taken from the application context, which keeps the service from
            // holding on to a screen.
            WifiManager manager = (WifiManager) MyApp.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
            bssid = info != null ? info.getBSSID() : null;
        } catch (Exception e) {
            Log.w(TAG, "unable to read the access point", e);
        }
        // A missing manager, missing connection info or a failure all end as "".
        return bssid == null ? "" : bssid;
    }

    // ------------------------------------------------------------------------------------------
    // Start
    // ------------------------------------------------------------------------------------------

    /**
     * Loads the configuration: the handshake, then the properties file it names, then the
     * callback.
     */
    public static void loadConfig(PropertiesCallback callback) {
        // The task gets the application instance rather than a screen, so it does not hold the
        // context of the screen that asked for the load.
        MyApp.executeTask(new HandshakeTask(MyApp.getInstance(), callback), getConfigIniName());
    }

    /**
     * Reloads the configuration for the application itself.
     */
    public static void loadConfig() {
        MyApp.getInstance().loadInitConfig();
    }

    /**
     * Sets up the in-memory caches once per process and fills the access tables from the
     * database, so that restrictions hold before the first content check.
     */
    public static void initAppServices(Context context) {
        // The flag is tested and set under the class lock, so two screens starting together still
        // set up the caches once.
        synchronized (AppConfig.class) {
            if (servicesStarted) {
                return;
            }
            servicesStarted = true;
        }
        // The maps are set up before the tables are read, so the load below has somewhere to put
        // what it reads.
        DatabaseCache.initMaps();
        try {
            ContentUtils.loadUnits();
            ContentUtils.loadEntries();
        } catch (Exception e) {
            Log.e(TAG, "error loading stored access tables", e);
        }
    }

    /**
     * A stored login keeps being checked for single use.
     */
    public static void registerUniqueUser(Context context) {
        // Nothing is scheduled for a logged-out user; when no login is stored, the check has no
        // session to test.
        if (isUserLoggedIn(context)) {
            scheduleUniqueUserCheck();
        }
    }

    /**
     * The login screen runs without a session, so no unique-user check is pending.
     */
    public static void prepare(Context context) {
        // The alarm is cancelled whatever the login state is, so a check left over from an earlier
        // session cannot run on the login screen.
        cancelUniqueCheck();
    }

    private static void startContent() {
        MyApp app = MyApp.getInstance();
        // Lifecycle callbacks are registered before any load, whatever the switches say.
        app.registerLifecycleCallbacks();
        // The monitor runs as an initial load, which leaves the pending count untouched and only
        // marks the monitor as running.
        if (!AppUtils.isBlank(getUrl(URL_UPDATES))) {
            runMonitor(true);
        }
        // The domain table loads only when the configuration names a domains feed.
        if (!AppUtils.isBlank(getUrl(URL_DOMAINS))) {
            reloadNews();
        }
        if (!AppUtils.isBlank(getUrl(URL_HELP_PAGES))) {
            MyApp.executeTask(new RefreshTask(null, app), getUrl(URL_HELP_PAGES));
        }
        // the update list is read at once, so that the start loads what it names (the medals);
        // reading it arms the next alarm
        checkUpdates(app);
    }

    private static void runMonitor(boolean initialLoad) {
        // Marked as running before the task starts, so a decrement that arrives first cannot
        // announce the end of loading too early.
        synchronized (AppConfig.class) {
            monitorRunning = true;
            // A rerun counts every watched catalogue as pending, while the initial load keeps the
            // count as it was; in both cases the notice waits until setCcCount or updateCcCount
            // clears the running mark.
            if (!initialLoad) {
                ccCount = getMenuFlags();
            }
        }
        DownloadMonitorTask monitor = new DownloadMonitorTask(MyApp.getInstance(), new MonitorDao());
        // The flag is set on the task before it is executed, so the task already knows which kind
        // of load it is when it starts.
        monitor.setInitialLoad(initialLoad);
        MyApp.executeTask(monitor, getUrl(URL_UPDATES));
    }

    // ------------------------------------------------------------------------------------------
    // Load counting
    // ------------------------------------------------------------------------------------------

    /**
     * Number of catalogues that the content monitor watches.
     */
    public static int getMenuFlags() {
        // Worked numbers: 16 catalogues when the second group is off, and 16 + 7 = 23 when OMA
        // mode turns it on.
        return MONITORED_SOURCES + (isSecondGroupEnabled() ? MONITORED_SECOND_GROUP : 0);
    }

    /**
     * Sets the number of loads still pending; with none, the waiting screen is told at once.
     */
    public static void setCcCount(int count) {
        // The count is clamped to zero or more and the running mark is cleared under the same
        // lock, so readers never see one without the other.
        synchronized (AppConfig.class) {
            monitorRunning = false;
            ccCount = Math.max(0, count);
        }
        // A count of zero or less notifies with no fallback callback, so only a registered venue
        // callback hears it.
        if (count <= 0) {
            notifyLoaded(null);
        }
    }

    /**
     * The content monitor found this many catalogues unchanged: they count as loaded.
     */
    public static void updateCcCount(int unchanged, VenueCallback callback) {
        // Clearing the running mark before subtracting lets this call end the loading when the
        // unchanged catalogues were the last ones pending.
        synchronized (AppConfig.class) {
            monitorRunning = false;
        }
        // Worked example: after startUpdates with OMA on the count is 23; 20 unchanged leaves 3,
        // and three single decrements then reach 0 and notify.
        decrementCounter(unchanged, callback);
    }

    public static void decrementCcCount(int count, VenueCallback callback) {
        decrementCounter(count, callback);
    }

    public static void decrementCcCount(VenueCallback callback) {
        decrementCounter(1, callback);
    }

    /**
     * One load less pending. When none is left the registered venue callback, or else the given
     * callback, refreshes.
     */
    public static void decrementCounter(int count, VenueCallback callback) {
        boolean done;
        synchronized (AppConfig.class) {
            // Subtracting more than is pending stops at zero rather than going negative, so a
            // surplus report still ends the loading.
            ccCount = Math.max(0, ccCount - count);
            // Zero alone is not enough: while the monitor is still sorting catalogues, more loads
            // may yet be counted.
            done = ccCount == 0 && !monitorRunning;
        }
        if (done) {
            notifyLoaded(callback);
        }
    }

    private static void notifyLoaded(VenueCallback callback) {
        VenueCallback target;
        synchronized (AppConfig.class) {
            // The registered screen takes priority over the callback of the load that finished.
            target = venueCallback != null ? venueCallback : callback;
        }
        // The lock is released before the call, so onRefresh may call back into this class without
        // holding the class lock; an exception it throws is logged and does not reach the task.
        if (target != null) {
            try {
                target.onRefresh();
            } catch (Exception e) {
                Log.e(TAG, "error notifying the end of loading", e);
            }
        }
    }

    /**
     * The screen waiting for the content; it hears at once when nothing is pending.
     */
    public static void setVenueCallback(VenueCallback callback) {
        boolean done;
        synchronized (AppConfig.class) {
            // Registering replaces any earlier screen, and passing null removes it.
            venueCallback = callback;
            done = ccCount == 0 && !monitorRunning;
        }
        // A screen that registers after everything has loaded hears at once instead of waiting for
        // a load that will not come.
        if (callback != null && done) {
            notifyLoaded(callback);
        }
    }

    /**
     * The loading screen is gone: the waiting screen is released and told the connected venue.
     */
    public static void onLoadingDismissed(Activity activity, VenueCallback callback) {
        synchronized (AppConfig.class) {
            // Only the screen's own registration is removed, so a screen that registered later is
            // not unhooked by an earlier one.
            if (venueCallback == callback) {
                venueCallback = null;
            }
        }
        String venue = getVenue();
        // With no callback or no stored venue, the method ends after the release and tells
        // nothing.
        if (callback == null || AppUtils.isBlank(venue)) {
            return;
        }
        List<ParentOrderItem> venues = getPhotoList();
        // The index passed on is the venue's position in the sorted venue list; when the stored
        // venue is not in the list, nothing is told.
        for (int i = 0; i < venues.size(); i++) {
            if (venue.equals(venues.get(i).getCode())) {
                callback.onVenueSelected(i, venues.get(i).getDesc());
                return;
            }
        }
    }

    public static void notifyVenue(VenueCallback callback) {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public static void notifyRefreshed(VenueCallback callback) {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public static void notifyDomainsLoaded(VenueCallback callback) {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Loading: the content monitor and the update list
    // ------------------------------------------------------------------------------------------

    private static Context orApp(Context context) {
        // A null context is replaced by the application instance, so every catalogue task below
        // gets a usable context.
        return context != null ? context : MyApp.getInstance();
    }

    /**
     * Runs the content monitor again; every watched catalogue counts as pending until the monitor
     * has sorted out the unchanged ones.
     */
    public static void startUpdates() {
        // Without a monitor feed nothing is counted, so no screen waits for a monitor that never
        // runs.
        if (AppUtils.isBlank(getUrl(URL_UPDATES))) {
            return;
        }
        runMonitor(false);
    }

    /**
     * The update alarm rang: the update list is read, and it arms the next alarm.
     */
    public static void checkUpdates(Context context) {
        // Without an update-list feed nothing is read; no UpdateTask is started on that call.
        if (AppUtils.isBlank(getUrl(URL_PUSH))) {
            return;
        }
        TaskListener current = MyApp.getInstance().getCurrentActivity();
        // The current screen is passed on only when it implements VenueCallback; otherwise the
        // task gets null.
        VenueCallback screen = current instanceof VenueCallback ? (VenueCallback) current : null;
        MyApp.executeTask(new UpdateTask(MyApp.getInstance(), new MonitorDao(), screen), getUrl(URL_PUSH));
    }

    public static void updateDisciplines(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        // Each catalogue update gives its DAO, the monitor record and the changed item to a task
        // type of its own, and loads the catalogue's own feed.
        MyApp.executeTask(new ListSaveTask(orApp(context), new DisciplineDao(), monitor, item), getUrl(URL_DISCIPLINES));
    }

    public static void updateUnits(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        MyApp.executeTask(new ListProcessingTask(orApp(context), new UnitsDao(), monitor, item), getUrl(URL_UNITS));
    }

    public static void updateCountries(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        MyApp.executeTask(new OfflineListTask(orApp(context), new CountryDao(), monitor, item), getUrl(URL_COUNTRIES));
    }

    public static void updateAthletes(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        MyApp.executeTask(new CachedListTask(orApp(context), new AthletesDao(), monitor, item), getUrl(URL_ATHLETES));
    }

    public static void updateLabels(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        MyApp.executeTask(new ListDeleteTask(orApp(context), new LabelDao(), monitor, item), getUrl(URL_LABELS));
    }

    public static void updateVideos(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        MyApp.executeTask(new FilterTask(orApp(context), new VideosDao(), monitor, item), getUrl(URL_VIDEOS));
    }

    public static void updateVenues(Context context, MonitorDao monitor, SimpleCatalogItem item) {
        MyApp.executeTask(new DataProcessTask(orApp(context), new VenuesDao(), monitor, item), getUrl(URL_VENUES));
    }

    public static void updateChannels(VenueCallback callback, Context context) {
        // The channel list goes to the callback; requestChannels below also hands the list to a
        // ListListener of the screen.
        MyApp.executeTask(new ChannelsTask(callback, orApp(context)), getUrl(URL_CHANNELS));
    }

    public static void loadChannels(VenueCallback callback, Context context) {
        updateChannels(callback, context);
    }

    /**
     * Channels for a screen that wants the list itself.
     */
    public static void requestChannels(VenueCallback callback, Context context, ListListener target) {
        MyApp.executeTask(new ChannelsTask(callback, orApp(context), target), getUrl(URL_CHANNELS));
    }

    /**
     * Live update: the regional channels.
     */
    public static void loadLive(VenueCallback callback, Context context) {
        MyApp.executeTask(new RegionalChannelsTask(callback, orApp(context)), getUrl(URL_REGIONAL_CHANNELS));
    }

    public static void updateCalendar(VenueCallback callback, Context context) {
        MyApp.executeTask(new CalendarTask(callback, orApp(context)), getUrl(URL_CALENDAR));
    }

    public static void updateBanners(VenueCallback callback, Context context) {
        MyApp.executeTask(new BannersTask(callback, orApp(context)), getUrl(URL_BANNERS));
    }

    public static void loadBanners(VenueCallback callback, Context context) {
        updateBanners(callback, context);
    }

    public static void updateHead2Head(VenueCallback callback, Context context, SimpleCatalogItem item) {
        MyApp.executeTask(new TextLinesTask(orApp(context), callback, item), getUrl(URL_H2H));
    }

    public static void loadHeadToHead(VenueCallback callback, Context context, SimpleCatalogItem item) {
        updateHead2Head(callback, context, item);
    }

    public static void updateAds(VenueCallback callback, Context context) {
        MyApp.executeTask(new AdsTask(callback, orApp(context)), getUrl(URL_ADS));
    }

    public static void loadAds(VenueCallback callback, Context context) {
        updateAds(callback, context);
    }

    public static void updateHashtags(VenueCallback callback, Context context) {
        MyApp.executeTask(new HashtagsTask(callback, orApp(context)), getUrl(URL_HASHTAGS));
    }

    /**
     * Social update: the hashtags of the events.
     */
    public static void loadSocial(VenueCallback callback, Context context) {
        updateHashtags(callback, context);
    }

    public static void updateAudios(VenueCallback callback, Context context) {
        MyApp.executeTask(new AudiosTask(orApp(context), callback), getUrl(URL_AUDIOS));
    }

    /**
     * Audio update ("AUD"): the audio list is loaded again.
     */
    public static void reloadSchedule() {
        // Both arguments are null, so the audio task runs with the application context and no
        // screen callback.
        updateAudios(null, null);
    }

    /**
     * Domain update ("DOM"): the domains are loaded again.
     */
    public static void reloadNews() {
        Properties current;
        // The current domains are copied under the lock and the task gets the copy, so it can work
        // without holding the domains lock while it loads.
        synchronized (domains) {
            current = new Properties();
            current.putAll(domains);
        }
        MyApp.executeTask(new DownloadDomainsTask(MyApp.getInstance(), current, null), getUrl(URL_DOMAINS));
    }

    public static void updateForbidden(VenueCallback callback, Context context, SimpleCatalogItem item) {
        MyApp.executeTask(new ForbiddenTask(callback, orApp(context), item), getUrl(URL_FORBIDDEN));
    }

    public static void loadFbd(VenueCallback callback, Context context, SimpleCatalogItem item) {
        updateForbidden(callback, context, item);
    }

    public static void updatePremium(VenueCallback callback, Context context, SimpleCatalogItem item) {
        MyApp.executeTask(new UvisPreloadTask(callback, orApp(context), item), getUrl(URL_PREMIUM));
    }

    public static void loadPre(VenueCallback callback, Context context, SimpleCatalogItem item) {
        updatePremium(callback, context, item);
    }

    public static void updateRscInfo(VenueCallback callback, Context context) {
        MyApp.executeTask(new RscInfoTask(orApp(context), null, callback), getUrl(URL_RSC_INFO));
    }

    public static void loadRsc(VenueCallback callback, Context context) {
        updateRscInfo(callback, context);
    }

    /**
     * Schedule update ("SCG"): the schedule report.
     */
    public static void loadScg(VenueCallback callback, Context context) {
        MyApp.executeTask(new ReportTask(orApp(context), null, callback), getUrl(URL_REPORT));
    }

    public static void loadUvi(VenueCallback callback, Context context) {
        MyApp.executeTask(new UviAlertTask(orApp(context), null, callback), getUrl(URL_UVI_ALERTS));
    }

    /**
     * Medal table. With a listener the medals go to it instead of the venue notification.
     */
    public static void loadMdl(DataLoadListener listener) {
        // The cast to VenueCallback picks the constructor that takes a callback and passes null to
        // it; the task runs with the application instance.
        DisciplineTask task = new DisciplineTask((VenueCallback) null, MyApp.getInstance());
        if (listener != null) {
            // The listener is set before the task is executed, so the medals reach it when the
            // load ends.
            task.setListener(listener);
        }
        MyApp.executeTask(task, getUrl(URL_MEDALS));
    }

    public static void requestMedals(DataLoadListener listener) {
        loadMdl(listener);
    }

    public static void updateContacts(VenueCallback callback, Context context) {
        loadContacts(callback, context, null);
    }

    public static void loadContacts(VenueCallback callback, Context context, DataLoadListener listener) {
        ContactsTask task = new ContactsTask(callback, orApp(context));
        // Same pattern as the other venue catalogues: a listener, when given, is set before
        // execution; otherwise only the venue callback is involved.
        if (listener != null) {
            task.setListener(listener);
        }
        MyApp.executeTask(task, getUrl(URL_CONTACTS));
    }

    public static void loadVenueData(VenueCallback callback, Context context, DataLoadListener listener) {
        loadContacts(callback, context, listener);
    }

    public static void updateDocuments(VenueCallback callback, Context context) {
        loadDocuments(callback, context, null);
    }

    public static void loadDocuments(VenueCallback callback, Context context, DataLoadListener listener) {
        DocumentsTask task = new DocumentsTask(callback, orApp(context));
        if (listener != null) {
            task.setListener(listener);
        }
        MyApp.executeTask(task, getUrl(URL_DOCUMENTS));
    }

    public static void updateInformation(VenueCallback callback, Context context) {
        loadInformation(callback, context, null);
    }

    public static void loadInformation(VenueCallback callback, Context context, DataLoadListener listener) {
        InformationTask task = new InformationTask(callback, orApp(context));
        if (listener != null) {
            task.setListener(listener);
        }
        MyApp.executeTask(task, getUrl(URL_INFORMATION));
    }

    public static void loadInformationData(VenueCallback callback, Context context, DataLoadListener listener) {
        loadInformation(callback, context, listener);
    }

    public static void fetchData(VenueCallback callback, Context context, DataLoadListener listener) {
        loadInformation(callback, context, listener);
    }

    public static void updateLayouts(VenueCallback callback, Context context) {
        loadLayouts(callback, context, null);
    }

    public static void loadLayouts(VenueCallback callback, Context context, DataLoadListener listener) {
        LayoutsTask task = new LayoutsTask(callback, orApp(context));
        if (listener != null) {
            task.setListener(listener);
        }
        MyApp.executeTask(task, getUrl(URL_LAYOUTS));
    }

    public static void updateServices(VenueCallback callback, Context context) {
        loadServices(callback, context, null);
    }

    public static void loadServices(VenueCallback callback, Context context, DataLoadListener listener) {
        ServicesTask task = new ServicesTask(callback, orApp(context));
        if (listener != null) {
            // The services task takes its listener through setResultHandler rather than
            // setListener.
            task.setResultHandler(listener);
        }
        MyApp.executeTask(task, getUrl(URL_SERVICES));
    }

    public static void updateCategories(VenueCallback callback, Context context) {
        loadCategories(callback, context, null);
    }

    public static void loadCategories(VenueCallback callback, Context context, DataLoadListener listener) {
        CategoriesTask task = new CategoriesTask(callback, orApp(context));
        if (listener != null) {
            task.setListener(listener);
        }
        MyApp.executeTask(task, getUrl(URL_CATEGORIES));
    }

    public static void reloadCategories(VenueCallback callback, Context context, DataLoadListener listener) {
        loadCategories(callback, context, listener);
    }

    // ------------------------------------------------------------------------------------------
    // Loaded content kept in memory
    // ------------------------------------------------------------------------------------------

    /**
     * The update list's version last processed.
     */
    public static long getLastUpdate() {
        // Kept by AppPreferences, so the last processed version survives a restart of the process.
        return AppPreferences.getLastUpdate();
    }

    public static void setLastUpdate(long timestamp) {
        AppPreferences.setLastUpdate(timestamp);
    }

    public static void addBanner(AdBanner banner) {
        synchronized (banners) {
            banners.add(banner);
        }
    }

    public static List<AdBanner> getBanners() {
        synchronized (banners) {
            // The caller gets a copy, so it can iterate while a load changes the shared list.
            return new ArrayList<AdBanner>(banners);
        }
    }

    public static void clearBanners() {
        synchronized (banners) {
            banners.clear();
        }
    }

    /**
     * Banners are unchanged: the stored ones are used. BannersTask keeps each banner's link in the
     * rows it stores.
     */
    public static void loadBannersFromDb() {
        try {
            // Rows are grouped by their name column, which holds the banner link: rows with the
            // same link become items of one AdBanner, in the HashMap's order.
            Map<String, AdBanner> byLink = new HashMap<String, AdBanner>();
            List<?> rows = new AdBannerDao().findAll();
            // A null row list keeps the banners currently in memory.
            if (rows == null) {
                return;
            }
            for (Object row : rows) {
                ContactInfo info = (ContactInfo) row;
                AdBanner banner = byLink.get(info.getName());
                if (banner == null) {
                    banner = new AdBanner(info.getName());
                    byLink.put(info.getName(), banner);
                }
                // Columns are reused: email holds the item id, phone its order, postcode and city
                // the secondary colours, mobile and address the primary ones.
                ThemedItem item = new ThemedItem(Integer.parseInt(info.getEmail()), info.getName(), info.getFax());
                item.setOrder(Integer.parseInt(info.getPhone()));
                item.setSecondaryLight(info.getPostcode());
                item.setSecondaryDark(info.getCity());
                item.setPrimaryLight(info.getMobile());
                item.setPrimaryDark(info.getAddress());
                banner.addItem(item);
            }
            // The list is replaced only once every row has been read; a row that fails to parse
            // ends the load in the catch, and the previous banners stay.
            synchronized (banners) {
                banners.clear();
                banners.addAll(byLink.values());
            }
        } catch (Exception e) {
            Log.e(TAG, "error loading stored banners", e);
        }
    }

    public static void setAudios(List<?> list) {
        synchronized (audios) {
            // The old list is cleared first, so a null list leaves no audios at all.
            audios.clear();
            if (list != null) {
                audios.addAll(list);
            }
        }
    }

    /**
     * Audios are unchanged: the stored ones are used.
     */
    public static void clearAudios() {
        try {
            // Any failure in the DAO is logged, and the list in memory is left as it was.
            setAudios(new AudioDao().findAll());
        } catch (Exception e) {
            Log.e(TAG, "error loading stored audios", e);
        }
    }

    /**
     * Forbidden content is unchanged: the stored table stays in force.
     */
    public static void clearForbidden() {
        try {
            // Reloading the stored table from the database makes it take effect again in memory.
            ContentUtils.loadUnits();
        } catch (Exception e) {
            Log.e(TAG, "error loading stored forbidden content", e);
        }
    }

    /**
     * Premium content is unchanged: the stored table stays in force.
     */
    public static void clearPremium() {
        try {
            ContentUtils.loadEntries();
        } catch (Exception e) {
            Log.e(TAG, "error loading stored premium content", e);
        }
    }

    /**
     * Ads are unchanged: AdsDao keeps serving the stored ones.
     */
    public static void clearAds() {
        Log.d(TAG, "ads unchanged");
    }

    /**
     * Hashtags are unchanged: HashTagDao keeps serving the stored ones.
     */
    public static void clearHashtags() {
        Log.d(TAG, "hashtags unchanged");
    }

    /**
     * Head-to-head data is unchanged: H2hDao keeps serving the stored rows.
     */
    public static void clearHead2Head() {
        Log.d(TAG, "head to head unchanged");
    }

    public static void applyDomains(Properties loaded) {
        // Replaced as a whole under the lock, so replaceDomain never sees a half-filled table; a
        // null table empties it.
        synchronized (domains) {
            domains.clear();
            if (loaded != null) {
                domains.putAll(loaded);
            }
        }
    }

    /**
     * Keeps the resource layouts by their code.
     */
    public static void saveRscInfo(List<?> list) {
        // A null list keeps the current layouts; an empty list clears them.
        if (list == null) {
            return;
        }
        synchronized (resources) {
            resources.clear();
            for (Object item : list) {
                if (item instanceof PageLayout) {
                    // Items that are not PageLayout are skipped, and when two layouts share a name
                    // the later one wins.
                    resources.put(((PageLayout) item).getName(), (PageLayout) item);
                }
            }
        }
    }

    /**
     * The resource layout of a code, falling back from the full code to its phase, event, group
     * and discipline codes.
     */
    public static PageLayout findEventModel(String code) {
        // A blank code gives null without looking anything up.
        if (AppUtils.isBlank(code)) {
            return null;
        }
        synchronized (resources) {
            PageLayout layout = resources.get(code);
            RscLevel[] levels = {RscLevel.P, RscLevel.E, RscLevel.G, RscLevel.D};
            // The levels are tried in the order P, E, G and D, stopping at the first one that
            // finds a layout; an exact match skips them all.
            for (int i = 0; layout == null && i < levels.length; i++) {
                try {
                    layout = resources.get(AppUtils.truncateByLevel(code, levels[i]));
                } catch (Exception e) {
                    // A truncation that throws, for example on a short code, is logged at debug
                    // level and the next level is tried.
                    Log.d(TAG, "code too short for level " + levels[i] + ": " + code);
                }
            }
            return layout;
        }
    }

    public static PageLayout getStatsConfig(String eventCode) {
        return findEventModel(eventCode);
    }

    /**
     * The discipline's resource layout for a unit.
     */
    public static PageLayout getSportInfo(String unitCode) {
        // Codes shorter than two characters are rejected before truncation.
        if (AppUtils.isBlank(unitCode) || unitCode.length() < 2) {
            return null;
        }
        return findEventModel(AppUtils.truncateByLevel(unitCode, RscLevel.D));
    }

    public static void storeReport(List<?> data, VenueCallback callback) {
        synchronized (report) {
            // The stored report is replaced as a whole, and null empties it.
            report.clear();
            if (data != null) {
                report.addAll(data);
            }
        }
    }

    public static void setUviAlerts(List<?> data, VenueCallback callback) {
        synchronized (uviAlerts) {
            uviAlerts.clear();
            if (data != null) {
                uviAlerts.addAll(data);
            }
        }
    }

    /**
     * Live units of the UVI alerts in the given sport, other than the given one.
     */
    public static List<UnitBean> getLiveAcquisitions(String sportCode, String uvi) {
        List<UnitBean> result = new ArrayList<UnitBean>();
        synchronized (uviAlerts) {
            // Only UnitBean items take part; other entries of the alert list are skipped.
            for (Object item : uviAlerts) {
                if (item instanceof UnitBean) {
                    UnitBean bean = (UnitBean) item;
                    String code = bean.getCode();
                    // A blank sport keeps every live unit except the given one; otherwise the
                    // first two characters of the code must equal the sport.
                    if (code != null && !code.equals(uvi)
                            && (AppUtils.isBlank(sportCode) || sportCode.equals(AppUtils.firstTwoChars(code)))) {
                        result.add(bean);
                    }
                }
            }
        }
        return result;
    }

    public static void storeRefreshData(List<HelpStep> steps) {
        synchronized (helpSteps) {
            helpSteps.clear();
            if (steps != null) {
                helpSteps.addAll(steps);
            }
        }
    }

    public static List<HelpStep> getXmlHandlers() {
        synchronized (helpSteps) {
            // A copy again, so callers can iterate while a reload changes the shared list.
            return new ArrayList<HelpStep>(helpSteps);
        }
    }

    public static int getHandlerCount() {
        synchronized (helpSteps) {
            return helpSteps.size();
        }
    }

    /**
     * The venues, sorted by name.
     */
    public static List<ParentOrderItem> getPhotoList() {
        List<ParentOrderItem> venues = null;
        try {
            // A failing or null query gives an empty list, so callers can loop over the result
            // without a check.
            venues = new VenuesDao().getAllOrderedByDesc();
        } catch (Exception e) {
            Log.e(TAG, "error reading venues", e);
        }
        return venues != null ? new ArrayList<ParentOrderItem>(venues) : new ArrayList<ParentOrderItem>();
    }

    // ------------------------------------------------------------------------------------------
    // Login, registration and session requests
    // ------------------------------------------------------------------------------------------

    public static void login(String user, String password, Context context, ResultListener listener) {
        // The task gets the listener, which hears the answer from the login URL.
        MyApp.executeTask(new LoginTask(user, password, context, true, listener), getLoginUrl());
    }

    /**
     * Logs in again for the player with what is stored: the session for Gigya users (the text
     * callback gets the token), else the remembered credentials (the result listener gets the
     * answer). Without either, the result listener hears of the failure.
     */
    public static void login(Context context, TextCallback textCallback, PropertiesCallback propertiesCallback, ResultListener listener) {
        // Gigya users reuse a stored session token; a blank token or a missing text callback falls
        // through to the failure below.
        if (isGigyaEnabled()) {
            String token = AppPreferences.getSessionToken(context);
            if (!AppUtils.isBlank(token) && textCallback != null) {
                textCallback.onText(token);
                return;
            }
        } else {
            String user = getUserName(context);
            String password = getUserPassword(context);
            // Both the name and the password must be stored; otherwise no request is made.
            if (!AppUtils.isBlank(user) && !AppUtils.isBlank(password)) {
                MyApp.executeTask(new LoginTask(user, password, context, false, listener), getLoginUrl());
                return;
            }
        }
        // Reached only when neither path started anything, so the listener hears false with no
        // result.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    /**
     * Runs the handshake again for a new access key; the callback gets the configuration.
     */
    public static void resetHandshake(Context context, TextCallback textCallback, PropertiesCallback propertiesCallback, ResultListener listener) {
        // Only the properties callback is used here; the configuration file address is the same
        // one that loadConfig uses.
        MyApp.executeTask(new HandshakeTask(MyApp.getInstance(), propertiesCallback), getConfigIniName());
    }

    public static void resolveUvi(Context context, TextCallback textCallback, PropertiesCallback propertiesCallback, ResultListener listener) {
        resetHandshake(context, textCallback, propertiesCallback, listener);
    }

    public static void resetResolver(Context context, TextCallback textCallback, PropertiesCallback propertiesCallback, ResultListener listener) {
        resetHandshake(context, textCallback, propertiesCallback, listener);
    }

    public static void createUser(String email, String masterKey, String name, String surname, Context context, ResultListener listener) {
        // Registration uses its own URL key, and the listener hears the answer.
        MyApp.executeTask(new UserRegistrationTask(email, masterKey, name, surname, context, true, listener), getUrl(URL_REGISTER));
    }

    public static void requestPasswordReset(String email, Context context, ResultListener listener) {
        // The reset reuses LoginTask with the email as the name and an empty password, sent to the
        // reset address.
        MyApp.executeTask(new LoginTask(email, "", context, true, listener), getUrl(URL_PASSWORD_RESET));
    }

    /**
     * The keep-alive address of the login, or the configured one.
     */
    private static String getKeepAliveUrl(Context context) {
        String url = getPrefString(context, PREF_KEEPALIVE_URL, "");
        // The login's own keep-alive address wins; when it is blank, the configured one is used.
        return AppUtils.isBlank(url) ? getUrl(URL_KEEPALIVE) : url;
    }

    /**
     * A task that asks the keep-alive address for the session's status and hands the answer to
     * the callback. Posted by the handler of {@link #createCallbackHandler(Context, Runnable)},
     * it repeats itself there.
     */
    public static Runnable createTextRunnable(TextCallback callback) {
        return new KeepAliveRunnable(callback);
    }

    /**
     * A handler on the main thread that runs the task now and again every KEEPALIVE_SECONDS.
     */
    public static Handler createCallbackHandler(Context context, Runnable runnable) {
        // The handler runs on the main looper whatever thread calls it, so the runnable and its
        // reposting stay on that thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // Only a KeepAliveRunnable learns its handler; any other runnable is posted once and does
        // not repeat.
        if (runnable instanceof KeepAliveRunnable) {
            ((KeepAliveRunnable) runnable).handler = handler;
        }
        // Posted at once, so the first check does not wait a whole period; the caller stops the
        // loop by removing the runnable from the returned handler.
        handler.post(runnable);
        return handler;
    }

    /**
     * Repeats itself through the handler that createCallbackHandler gives it; without a handler it
     * runs once.
     */
    private static final class KeepAliveRunnable implements Runnable {

        private final TextCallback callback;
        /**
         * Set after construction, by createCallbackHandler, before the first post.
         */
        private Handler handler;

        KeepAliveRunnable(TextCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            Context context = MyApp.getContext();
            String url = getKeepAliveUrl(context);
            // With no keep-alive address no request is sent, yet the next run is still scheduled.
            if (!AppUtils.isBlank(url)) {
                List<String> names = new ArrayList<String>();
                List<String> values = new ArrayList<String>();
                names.add("sessiontoken");
                // The session token is read again on each run, so a new login takes effect in the
                // next request.
                values.add(getPrefString(context, PREF_SESSION_TOKEN, ""));
                HttpRequester.request(context, url, names, values, callback);
            }
            if (handler != null) {
                // The period is read each time; 300 seconds gives 300000 ms, and the 1000L factor
                // keeps large values from overflowing int.
                handler.postDelayed(this, getIntProperty(KEY_KEEPALIVE_SECONDS, 300) * 1000L);
            }
        }
    }

    public static AlertDialog createDialog(Context context, String title, String message) {
        // A single OK button that only dismisses the dialog; the caller still has to show it.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
    }

    // ------------------------------------------------------------------------------------------
    // Alarms
    // ------------------------------------------------------------------------------------------

    private static PendingIntent createAlarmIntent(Context context, Class<?> receiver, String action) {
        Intent intent = new Intent(context, receiver);
        intent.setAction(action);
        // Request code 0 together with the receiver class and action makes each call return the
        // same PendingIntent, so a later set replaces the earlier alarm and cancel finds it;
        // FLAG_IMMUTABLE is required by newer Android versions.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Arms the next reading of the update list, UPDATE_SECONDS from now.
     */
    public static void scheduleUpdates() {
        Context context = MyApp.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 60 seconds by default gives 60000 ms; the long factor avoids int overflow for large
        // values.
        long delay = getIntProperty(KEY_UPDATE_SECONDS, 60) * 1000L;
        // ELAPSED_REALTIME does not wake a sleeping device, and AlarmManager.set is inexact on
        // newer Android, so the update may come later than asked.
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay,
                createAlarmIntent(context, UpdatesReceiver.class, UPDATE_ACTION));
    }

    /**
     * Checks every UNIQUE_USER_SECONDS that the login is not used on another device.
     */
    public static void scheduleUniqueUserCheck() {
        Context context = MyApp.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same value serves as the first delay and as the interval: with 300 seconds, the
        // first check comes after five minutes and then every five minutes.
        long interval = getIntProperty(KEY_UNIQUE_USER_SECONDS, 300) * 1000L;
        alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval,
                createAlarmIntent(context, UniqueUserCheckReceiver.class, UNIQUE_USER_ACTION));
    }

    public static void cancelUniqueCheck() {
        Context context = MyApp.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Built from the same receiver and action as in scheduleUniqueUserCheck, so the
        // PendingIntent matches and the repeating alarm is removed.
        alarms.cancel(createAlarmIntent(context, UniqueUserCheckReceiver.class, UNIQUE_USER_ACTION));
    }

    public static void cancelAlarms() {
        Context context = MyApp.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The update alarm goes first and the unique-user alarm after it, through the shared
        // helper.
        alarms.cancel(createAlarmIntent(context, UpdatesReceiver.class, UPDATE_ACTION));
        cancelUniqueCheck();
    }

    /**
     * The unique-user alarm rang: the session's status is asked for; a refused session ends it.
     */
    public static void checkUniqueUser(Context context) {
        Context app = MyApp.getInstance();
        String token = getPrefString(app, PREF_SESSION_TOKEN, "");
        String url = getKeepAliveUrl(app);
        // A missing login, token or address skips the check, so a logged-out app makes no
        // requests.
        if (!isUserLoggedIn(app) || AppUtils.isBlank(token) || AppUtils.isBlank(url)) {
            return;
        }
        // The token is given to the task itself, while the address chosen by getKeepAliveUrl is
        // its execution parameter.
        MyApp.executeTask(new KeepAliveTask(app, token), url);
    }

    // ------------------------------------------------------------------------------------------
    // Screens
    // ------------------------------------------------------------------------------------------

    public static Class<?> getLoginActivityClass() {
        // The login screen follows the GIGYA_ENABLED switch of the loaded configuration, so a
        // screen chosen before the configuration loads gets LoginActivity.
        return isGigyaEnabled() ? GigyaLoginActivity.class : LoginActivity.class;
    }

    public static Class<?> getLoginActivity(Context context) {
        return getLoginActivityClass();
    }

    /**
     * The main screen: the grid with GRID_LAYOUT, the drawer on 10" tablets, else the phone
     * drawer.
     */
    public static Class<?> getMainActivityClass(Context context) {
        // The GRID_LAYOUT switch wins over the device size; only without it does the tablet test
        // choose between the two drawers.
        if (isGridLayout()) {
            return MainGridActivity.class;
        }
        return AppUtils.isTablet10(context) ? MainDrawerActivity.class : MainDrawerMobileActivity.class;
    }

    public static Class<?> getStartActivityClass(Context context) {
        return MainActivity.class;
    }

    public static Class<?> getPhotoGalleryActivity(Context context) {
        // Chosen with the 10-inch test, unlike the player, which uses the general tablet test.
        return AppUtils.isTablet10(context) ? PhotogalleryFullscreenActivity.class : PhotogalleryFullscreenActivityMobile.class;
    }

    public static Class<?> getFullscreenGalleryActivity(Context context) {
        return getPhotoGalleryActivity(context);
    }

    /**
     * The player for a content item: "BasicVideo" carries the item and "discipline" its sport.
     */
    public static Intent createPlayerIntent(Context context, ContentItem item) {
        // The player depends on AppUtils.isTablet rather than the 10-inch test used by the other
        // screen choices, and item must not be null because its code is read below.
        Class<?> player = AppUtils.isTablet(context) ? ExoPlayerHLSActivity.class : ExoPlayerHLSActivityMobile.class;
        Intent intent = new Intent(context, player);
        intent.putExtra("BasicVideo", item);
        intent.putExtra("discipline", AppUtils.firstTwoChars(item.getCode()));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void playVideo(ContentItem item, Context context) {
        // A null item or context does nothing, which also keeps createPlayerIntent from reading
        // the code of a null item.
        if (item == null || context == null) {
            return;
        }
        context.startActivity(createPlayerIntent(context, item));
    }

    public static void openItem(ContentItem item, Context context) {
        playVideo(item, context);
    }

    public static void openCounter(ContentItem item, Context context) {
        playVideo(item, context);
    }

    public static void playContent(ContentItem item, Context context) {
        playVideo(item, context);
    }

    /**
     * A camera of the multi-angle view was chosen: its unit plays.
     */
    public static void sendCounter(ContentItem item, Context context) {
        playVideo(item, context);
    }

    /**
     * A channel widget plays its channel; "url" carries the channel's stream address.
     */
    public static void setChannelTarget(String target, ContentItem item, Context context) {
        if (item == null || context == null) {
            return;
        }
        Intent intent = createPlayerIntent(context, item);
        // A blank target starts the player without a "url" extra, just as playVideo would.
        if (!AppUtils.isBlank(target)) {
            intent.putExtra("url", target);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        // A null context or a blank address does nothing.
        if (context == null || AppUtils.isBlank(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures such as ActivityNotFoundException, when no app can open the address, are logged
        // instead of ending the screen.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "unable to open " + url, e);
        }
    }
}
