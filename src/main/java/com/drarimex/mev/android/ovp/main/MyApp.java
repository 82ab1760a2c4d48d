/*
 * Process-wide application object that other code reaches through the static instance set in
 * onCreate. It keeps app-wide state: the locale and display mode, cached page elements and tree
 * items, the AsyncTasks started through executeTask keyed by class name, a retry counter, and the
 * current TaskListener, to which it forwards task updates on the UI thread. On start it installs a
 * crash handler that restarts the app and overrides the fonts. onPropertiesLoaded either stores
 * the loaded configuration or stops the app, and location fixes are turned into a saved zip code.
 */
package com.drarimex.mev.android.ovp.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.activity.MainActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.activity.TaskListener;
import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.HandshakeTask;
import com.drarimex.mev.android.ovp.tasks.PropertiesCallback;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.PermissionUtils;
import com.drarimex.mev.android.ovp.utils.StatusListener;
import com.drarimex.mev.android.ovp.utils.xml.data.NamedList;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.gigya.socialize.android.GSAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Global application instance.
 */
public class MyApp extends MultiDexApplication implements LocationListener, VenueCallback, PropertiesCallback {
    static final String TAG = MyApp.class.getSimpleName();
    private static Locale appLocale;
    private static int displayMode;
    /**
     * Set in onCreate before super.onCreate, so getInstance and getContext return null in any code
     * that runs earlier.
     */
    private static MyApp instance;
    TaskListener currentActivity;
    private Location lastLocation;
    private List<UnitTreeNode> adapterItems = new ArrayList<>();
    private List<UnitTreeNode> extraItems = new ArrayList<>();
    /**
     * Null until the first cancelAllTasks, which replaces it with a fresh list on each call.
     */
    private List<AsyncTask> cancelledTasks;
    private Map<String, List<PrintableElement>> pageElements = new HashMap<>();
    private Map<Integer, List<PrintableElement>> elementsByPage;
    /**
     * Keyed by the task class's simple name, so a second task of the same class replaces the
     * first, and only the later one can be cancelled or unregistered.
     */
    private Map<String, AsyncTask> runningTasks = new HashMap<>();
    private boolean busy = false;
    private boolean mainEnabled = true;
    /**
     * Counts down through registerUviResolverError; after three calls it reaches 0 and
     * hasNoRetriesLeft turns true until a reset puts it back to 3.
     */
    private int retriesLeft = 3;
    private int counter;
    private String uvi;
    private SignalStrengthListener signalListener;

    public static MyApp getInstance() {
        return instance;
    }

    public static void setDisplayMode(int valIn) {
        displayMode = valIn;
    }

    public static void executeTask(AsyncTask task, NamedList... params) {
        // The thread pool executor lets tasks run in parallel; a task object runs only once, so a
        // second execute throws before the task is registered.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        MyApp.getInstance().registerTask(task);
    }

    public static void executeTask(AsyncTask task, String... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        MyApp.getInstance().registerTask(task);
    }

    public static void applyLocale(Locale locale) {
        // Acts only when both locales are set and differ, and then re-applies the stored app
        // locale rather than the one passed in; for example, stored fr with de passed re-applies
        // fr.
        if (locale != null && appLocale != null && !appLocale.equals(locale)) {
            setLocale(appLocale);
        }
    }

    public static Context getContext() {
        return instance;
    }

    private void registerTask(AsyncTask task) {
        runningTasks.put(task.getClass().getSimpleName(), task);
    }

    public static void setLocale(java.util.Locale locale) {
        appLocale = locale;
        updateLocaleConfig();
    }

    public static void updateLocaleConfig() {
        // Locale.setDefault rejects null, so setLocale must have been given a locale first;
        // updating the resources also needs the instance set in onCreate.
        Locale.setDefault(appLocale);
        Configuration config = new Configuration();
        config.locale = appLocale;
        getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());
    }

    public static int getDisplayMode() {
        return displayMode;
    }

    private void initSignalListener() {
        signalListener = new SignalStrengthListener();
    }

    public void restartToMain(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, MainActivity.class);
        // CLEAR_TOP drops the activities above an existing MainActivity, and NEW_TASK is needed
        // because startActivity is called on the application, not on the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        currentActivity.finish();
    }

    public void unregisterTask(AsyncTask task) {
        runningTasks.remove(task.getClass().getSimpleName());
    }

    public void setCurrentActivity(TaskListener currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void notifyMainDrawer(ContentItem item, Integer childIdentifier, int subPosition) {
        // Only a MainDrawerActivity can play the item; with any other listener, or none, nothing
        // happens.
        if (currentActivity != null && currentActivity instanceof MainDrawerActivity) {
            ((MainDrawerActivity) currentActivity).playOnCurrentFragment(item, childIdentifier, subPosition);
        }
    }

    @Override
    public void onVenueSelected(Integer position, String name) {
        //Empty
    }

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }

    public void openMainWithAlerts(String uvi, String alerts) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, and each extra is
        // added only when its value is non-blank.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!AppUtils.isBlank(uvi)) {
            intent.putExtra("ovpUVI", uvi);
        }
        if (!AppUtils.isBlank(alerts)) {
            intent.putExtra("ovpOMAalerts", alerts);
        }
        startActivity(intent);
        // Outside development builds the process exits right after the start request.
        if (!AppConfig.isDevelopment()) {
            System.exit(1);
        }
    }

    public void setPageElements(String key, List<PrintableElement> elements) {
        // A null list is stored as an empty one, so getPageElements returns null only for keys
        // that were never set or were removed.
        if (elements == null) {
            pageElements.put(key, new ArrayList<PrintableElement>());
        } else {
            pageElements.put(key, elements);
        }
    }

    @Override
    public void onListSelected(List<?> nodes) {
	    //Empty
    }

    public void setElementsByPage(Map<Integer, List<PrintableElement>> elements) {
        elementsByPage = elements;
    }

    @Override
    public void onPropertiesLoaded(Properties properties) {
        if (properties == null || properties.isEmpty()) {
            // The dialog uses the current listener when it is an Activity, and the application
            // itself otherwise.
            Context dialogContext = currentActivity instanceof Activity ? (Activity) currentActivity : this;
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
            // The dialog cannot be cancelled; its only button ends the process with status 1.
            builder.setMessage(DatabaseCache.translate("ERROR.STARTUP.CONNECT", OvpStringIds.no_init, this)).setCancelable(false).setPositiveButton(OvpStringIds.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    System.exit(1);
                }
            });
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } else {
            // Only a non-empty set reaches AppConfig; a null or empty set shows the dialog
            // instead.
            AppConfig.setProperties(properties);
            Log.i(TAG, "Data loaded " + properties.keySet());
        }
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean forwardUpdate(final String property, final UpdateInfo updateInfo) {
        try {
            if (currentActivity != null) {
                ((Activity) currentActivity).runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Checked again because the listener can be replaced or cleared
                            // between posting and running on the UI thread.
                            if (currentActivity != null)
                                currentActivity.onTaskRequested(property, updateInfo);
                        } catch (Exception e) {
                            Log.e(TAG, "error on MyApp.forwardUpdate", e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "error processing forwardUpdate", e);
        }
        // Returns false on every path, whether or not the update was posted.
        return false;
    }

    public List<PrintableElement> getPageElements(String name) {
        return pageElements.get(name);
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void startLocationUpdates(Activity activity) {
        try {
            if (activity != null) {
                // The request does not wait for an answer; if the permission is missing,
                // requestLocationUpdates throws SecurityException, which is logged, and the zip
                // step below is skipped.
                PermissionUtils.requestLocationPermission(activity);
            }
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // GPS fixes go to onLocationChanged no more often than every 60000 ms (one minute) and
            // only after 10 metres of movement.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);

            String zip = AppConfig.getLastKnownZip();

            // A stored zip is saved again straight away, without waiting for a new fix.
            if (!AppUtils.isBlank(zip)) {
                AppConfig.saveZipcode(this, zip);
            }

        } catch (SecurityException e) {
            Log.e(TAG, "error initialising gps listener", e);
        } catch (Exception e) {
            Log.e(TAG, "error initialising gps listener", e);
        }
    }

    public void setAdapterItems(List<UnitTreeNode> items) {
        adapterItems = items;
    }

    public void setMainEnabled(boolean valIn) {
        mainEnabled = valIn;
    }

    public void removePageElements(String page) {
        pageElements.remove(page);
    }

    public void setupFonts() {
        // Below API 21 the first argument names the Typeface static field that is written, so
        // DEFAULT_BOLD gets the bold file and the other four fields get the regular one.
        FontsOverride.applyFont(this, "SANS_SERIF", "sans-serif", "fonts/Montserrat-Regular.ttf");
        FontsOverride.applyFont(this, "DEFAULT", "default", "fonts/Montserrat-Regular.ttf");
        FontsOverride.applyFont(this, "MONOSPACE", "monospace", "fonts/Montserrat-Regular.ttf");
        FontsOverride.applyFont(this, "SERIF", "serif", "fonts/Montserrat-Regular.ttf");
        FontsOverride.applyFont(this, "DEFAULT_BOLD", "sans-serif", "fonts/Montserrat-Bold.ttf");
    }

    public void startFeatures() {
        // Each service registers only when its own AppConfig switch is on, read at the time of the
        // call.
        if(AppConfig.isComScoreEnabled()) {
            AnalyticsManager.registerComScore();
        }
        if(AppConfig.isOztamEnabled()) {
            AnalyticsManager.registerOztam();
        }
        if(AppConfig.isYouboraEnabled()) {
            AnalyticsManager.registerYoubora();
        }
        if(AppConfig.isDmpEnabled()) {
            AnalyticsManager.registerDmp();
        }
        if(AppConfig.isWebtrekkEnabled()) {
            AnalyticsManager.registerWebtrekk();
        }
    }

    public List<UnitTreeNode> getAdapterItems() {
        return adapterItems;
    }

    public List<UnitTreeNode> getExtraItems() {
        return extraItems;
    }

    public void clearItems() {
        // The lists are cleared in place, so callers that hold them from the getters see them
        // empty too.
        extraItems.clear();
        adapterItems.clear();
    }

    public String getUvi() {
        return uvi;
    }

    public boolean isBusy() {
        return busy;
    }

    public void cancelAllTasks() {
        cancelledTasks = new ArrayList<>();
        for (AsyncTask task : runningTasks.values()) {
            // The class must match exactly, so a subclass of XmlUrlTask is cancelled without the
            // force-reload flag.
            if (task.getClass().equals(XmlUrlTask.class)) {
                ((XmlUrlTask) task).setForceReload(true);
            }
            cancelledTasks.add(task);
            // cancel(true) may interrupt the worker thread; the task is recorded first so that
            // getCancelledTasks lists it.
            task.cancel(true);
        }
        runningTasks.clear();
    }

    public List<AsyncTask> getCancelledTasks() {
        return cancelledTasks;
    }

    public Map<Integer, List<PrintableElement>> getElementsByPage() {
        return elementsByPage;
    }

    public TaskListener getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        // The instance is published before super.onCreate, so anything that reaches getInstance
        // during startup already sees it.
        instance = this;
        super.onCreate();

        retriesLeft = 3;
        AppConfig.getPrefString(this, "user_login", "");
        // Any thread without its own handler sends uncaught exceptions here; they are logged and
        // passed to restartApp, which ends the process outside development builds.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.wtf(TAG, "error uncaughted", ex);
                restartApp();
            }
        });
        e.a.a.a.e_2.a(this, new com.e.a.a_2());
        // Fonts are replaced at process start, before any activity is created.
        setupFonts();
        initSignalListener();
        if (AppUtils.isWifiConnected(this)) {
            AppUtils.noOp(this, 0);
        }
        removePageElements("HOME");
        removePageElements("LIVE");
        AppUtils.logScreenSize(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix is kept and reverse-geocoded into a zip code, which is saved.
        lastLocation = location;
        AppConfig.saveZipcode(this, AppConfig.reverseGeocodeZip(lastLocation));
    }

    @Override
    public void onProviderDisabled(String provider) {
        //Nothing to do
    }

    @Override
    public void onProviderEnabled(String provider) {
        //Nothing to do
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i(TAG, "onStatusChange" + provider + status);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on a real device the alarms are
        // not cancelled by this method.
        super.onTerminate();
        Log.i(MyApp.class.getSimpleName(), "++++++++++++++++++++++++++onTerminate APP");
        AppConfig.cancelAlarms();
    }

    public void loadInitConfig() {
        String initConfig = AppConfig.getConfigIniName();
        Log.i(TAG, "Loading init cfg file " + initConfig);
        // The app is passed as both arguments, being both a Context and a PropertiesCallback.
        executeTask(new HandshakeTask(this, this), initConfig);
    }

    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is required to start an activity from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (!AppConfig.isDevelopment()) {
            System.exit(1);
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void stopLocationUpdates() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(this);
        } catch (SecurityException e) {
            Log.e(TAG, "error disabling gps listener", e);
        } catch (Exception e) {
            Log.e(TAG, "error disabling gps listener", e);
        }
    }

    public void registerLifecycleCallbacks() {
        // A single tracker receives both activity lifecycle and component callbacks; it is
        // registered only when either feature is on, and each call registers another new tracker.
        if (AppConfig.isLifecycleTrackingEnabled() || AppConfig.isGigyaEnabled()) {
            LifecycleTracker tracker = new LifecycleTracker();
            this.registerActivityLifecycleCallbacks(tracker);
            this.registerComponentCallbacks(tracker);
        }
    }

    public void resetRetries() {
        retriesLeft = 3;
    }

    public void decrementRetries() {
        retriesLeft--;
    }

    @Override
    public void onRefresh() {
        // The current listener must also implement VenueCallback, or the cast throws, and nothing
        // here catches it.
        if (currentActivity != null) {
            ((VenueCallback) currentActivity).onRefresh();
        }
    }

    public boolean hasNoRetriesLeft() {
        // The test uses <= 0, so errors past zero still count as exhausted; for example, four
        // errors give -1 and true.
        return retriesLeft <= 0;
    }

    public static Context getAppContext() {
        return getContext();
    }

    /**
     * Same as {@link #executeTask(AsyncTask, String...)}.
     */
    public static void runTask(AsyncTask task, String... params) {
        executeTask(task, params);
    }

    /**
     * Same as {@link #setCurrentActivity(TaskListener)}.
     */
    public void setTaskListener(TaskListener listener) {
        setCurrentActivity(listener);
    }

    public TaskListener getTaskListener() {
        return getCurrentActivity();
    }

    /**
     * The page elements cached under the key, or null.
     */
    public List getCachedList(String key) {
        return getPageElements(key);
    }

    /**
     * A reloaded handshake gives the UVI resolver its retries back.
     */
    public void onHandshakeReloaded() {
        resetRetries();
    }

    public void registerUviResolverError() {
        decrementRetries();
    }

    public boolean needsUviResolverReset() {
        return hasNoRetriesLeft();
    }

    public boolean canResetResolver() {
        return hasNoRetriesLeft();
    }

    /**
     * Forgets the stored login result after a failed login.
     */
    public void clearLogin() {
        AppConfig.resetLogin(this);
    }

    /**
     * Ends the session: login, session and the Gigya session are forgotten, the unique-user check
     * stops and the running tasks are cancelled.
     */
    public void logout() {
        // Login, session and the Gigya session are cleared before the tasks are cancelled, and
        // analytics user info is refreshed last, once the logged-out state is in place.
        AppConfig.clearSession(this);
        GSAPI.getInstance().setSession(null);
        AppConfig.cancelUniqueCheck();
        cancelAllTasks();
        AnalyticsManager.updateUserInfo();
    }

    /**
     * Pauses the player, which pauses its playback when it finishes its session.
     */
    public void pausePlayback(StatusListener player) {
        // A null player is ignored; otherwise the player's onFinished is called.
        if (player != null) {
            player.onFinished();
        }
    }

    public void onPlayerPaused() {
        Log.i(TAG, "player paused");
    }

}
