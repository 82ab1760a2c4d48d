/*
 * Runs the app against a local back end, serving a per-test copy of its feed files, and checks
 * where the catalogues land: SQLite tables read through the DAOs and the in-memory DatabaseCache.
 * Each test starts the back end, starts the app and waits for its background work to settle. Some
 * tests then edit the served files and the update list, fire the update alarm by hand and assert
 * what was reloaded and what was kept. Static app state is reset before every test so each start
 * behaves like a cold one. After every test the back end is stopped and the recorded crash list
 * must be empty.
 */
package com.drarimex.mev.android.ovp.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.activity.MainActivity;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.database.AdBannerDao;
import com.drarimex.mev.android.ovp.database.AdsDao;
import com.drarimex.mev.android.ovp.database.AudioDao;
import com.drarimex.mev.android.ovp.database.ChannelDao;
import com.drarimex.mev.android.ovp.database.ContactDao;
import com.drarimex.mev.android.ovp.database.DatabaseTestCase;
import com.drarimex.mev.android.ovp.database.DisciplineDayDao;
import com.drarimex.mev.android.ovp.database.H2hDao;
import com.drarimex.mev.android.ovp.database.HashTagDao;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.database.UnitsDao;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.data.ContactInfo;
import com.drarimex.mev.android.ovp.database.data.ContentItem;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.fragments.NotificationsFragment;
import com.drarimex.mev.android.ovp.receiver.UpdatesReceiver;
import com.drarimex.mev.android.ovp.server.BackendServer;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background content refresh against the back-end stand-in: the content monitor that the start
 * runs, the catalogues its loaders put into SQLite and DatabaseCache, the update alarm and the
 * update list whose entries reach the screen shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentRefreshTest extends DatabaseTestCase {

    /**
     * Upper bound for each StartHarness.settle wait; if the work has not settled by then, settle
     * returns false and the calling assertion fails the test.
     */
    private static final long TIMEOUT_MILLIS = 30000;

    /**
     * Each test gets a fresh directory, deleted afterwards, so edits to the copied feed files
     * never reach another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned by each test and read in stopBackEnd, which runs after every test.
     */
    private BackendServer server;

    /**
     * Crash recording starts before the static reset so that nothing thrown during the test,
     * including the reset, goes unrecorded.
     */
    @Before
    public void startAsANewProcess() throws Exception {
        StartHarness.recordCrashes();
        newProcess();
    }

    /**
     * As in a new process, the content monitor has not run and the caches are empty. The
     * database stays (DatabaseTestCase gives each test a new one).
     */
    private static void newProcess() throws Exception {
        // The flag is a private static, so reflection is the only way in; setBoolean takes null as
        // its target because the field belongs to the class. Without this reset, a second start in
        // the same test would find the monitor already started and would not run it.
        Field monitorStarted = AppConfig.class.getDeclaredField("monitorStarted");
        monitorStarted.setAccessible(true);
        monitorStarted.setBoolean(null, false);
        DatabaseCache.initMaps();
    }

    /**
     * The back end is stopped before the crash check so that a failing check still leaves no
     * server running; "[]" is the string form of an empty crash list.
     */
    @After
    public void stopBackEnd() {
        StartHarness.stopBackEnd(server);
        assertEquals("crashes", "[]", StartHarness.getCrashes().toString());
    }

    /**
     * setup() takes the activity through create, start and resume, and settle then waits for the
     * work the start launched, so callers can assert on loaded catalogues.
     */
    private static void startApp() {
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertTrue("the start settles", StartHarness.settle(TIMEOUT_MILLIS));
    }

    /**
     * The update alarm that the app armed.
     */
    private ShadowAlarmManager.ScheduledAlarm updateAlarm() {
        // Robolectric's shadow records alarms instead of scheduling them, and the next scheduled
        // one is the alarm under test.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("an alarm", alarm);
        // The saved intent of the PendingIntent shows which component the alarm would reach;
        // checking it ensures the alarm is the update alarm and not some other.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UpdatesReceiver.class.getName(), intent.getComponent().getClassName());
        return alarm;
    }

    /**
     * The alarm rings: its broadcast reaches the receiver, and the app's work runs out.
     */
    private void ring(ShadowAlarmManager.ScheduledAlarm alarm) throws PendingIntent.CanceledException {
        // Sending the PendingIntent delivers its broadcast at once, as if the alarm had gone off,
        // without advancing any clock.
        alarm.operation.send();
        assertTrue("the update settles", StartHarness.settle(TIMEOUT_MILLIS));
    }

    /**
     * TemporaryFolder.newFolder throws if the folder already exists, so this can be called only
     * once per test.
     */
    private File copyData() throws IOException {
        return StartHarness.copyData(folder.newFolder("data"));
    }

    /**
     * Files.write creates the file if it is missing and otherwise replaces its whole content,
     * encoded as UTF-8.
     */
    private static void write(File data, String path, String text) throws IOException {
        Files.write(new File(data, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Asserting that the old text is present first makes a change in the copied data fail here,
     * rather than letting a later assertion pass for the wrong reason. String.replace swaps every
     * occurrence, not just the first.
     */
    private static void replace(File data, String path, String from, String to) throws IOException {
        Path file = new File(data, path).toPath();
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        assertTrue(path + " holds " + from, text.contains(from));
        Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Collects the texts of a view tree depth-first, in child order. TextView is tested first, so
     * its subclasses count as text. Any view that is neither a TextView nor a ViewGroup adds
     * nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Builds one entry of the update list; for example update("H2H", "5") gives
     * {"type":"H2H","player":"*","path":"/feeds/h2h","version":"5"}, with the path taken from the
     * lower-cased type.
     */
    private static String update(String type, String version) {
        return "{\"type\":\"" + type + "\",\"player\":\"*\",\"path\":\"/feeds/" + type.toLowerCase() + "\",\"version\":\"" + version + "\"}";
    }

    @Test
    public void theStartLoadsTheCataloguesIntoTheDatabaseAndTheCache() throws IOException {
        server = StartHarness.startBackEnd();

        startApp();

        // sports, events, countries, athletes, labels and video series, kept in the cache
        assertEquals("Swimming", DatabaseCache.getSubcategory("SW").getDesc());
        assertFalse(DatabaseCache.getSubcategory("OW").isSport());
        assertEquals("Swimming, Men's 100m Freestyle", DatabaseCache.getEpisode("SWM100000").getDisplayName());
        assertEquals("New Zealand", DatabaseCache.getCategoryName("NZL"));
        assertEquals("JPN", DatabaseCache.getItem("1000106").getNoc());
        assertEquals("Home", DatabaseCache.translate("MENU.HOME", -1, context));
        assertEquals("Highlights of the day", DatabaseCache.getSeriesName("HLT"));

        // the other catalogues, in their tables and where the app reads them
        List<?> channels = new ChannelDao().findAll();
        assertEquals(2, channels.size());
        assertEquals("CH0001", ((ContentItem) channels.get(0)).getTitle());
        assertEquals(Arrays.asList("2024-08-01", "2024-08-02"), new DisciplineDayDao().findDays("SW"));
        assertEquals(5, new DisciplineDayDao().findGlDays().size());
        assertEquals("#Swimming", new HashTagDao().getTokenByKey("SWM100F01"));
        assertEquals("#Men100m", new HashTagDao().getTokenByKey("ATM100F01"));
        assertNotNull(new H2hDao().findByData("HOM001000"));
        List<?> banners = new AdBannerDao().findAll();
        assertEquals(4, banners.size());
        // each banner keeps the seconds it stays
        assertEquals("6", ((ContactInfo) banners.get(0)).getPhone());
        assertEquals("French commentary", new AudioDao().findByCode("fra").getAuthor());
        assertEquals("AD0001", new AdsDao().getAd("ROM001F01", "PREROLL", "LIVE").getProgramId());
        assertNull(new AdsDao().getAd("SWM100F01", "PREROLL", "LIVE"));
        assertTrue(ContentUtils.hasEntry("VS0100"));
        assertEquals("GO0000000", AppConfig.findEventModel("GOM001F01").getName());
        // The monitor row keeps the version each catalogue was loaded with, and later updates
        // compare against it.
        assertEquals("1722470400", ((SubscribableItem) new MonitorDao().findByCode("LABELS")).getDesc());

        // outside OMA mode the venue catalogues are not read
        assertEquals(0, new VenuesDao().count());
        assertEquals(0, new ContactDao().count());
    }

    @Test
    public void inOmaModeTheVenueCataloguesLoadToo() throws IOException {
        server = StartHarness.startBackEnd();
        // The setting is overridden before the start, because the start is where the mode is read.
        server.overrideSetting("OMA_MODE", "Y");

        startApp();

        assertEquals(7, new VenuesDao().count());
        assertEquals(3, new ContactDao().count());
    }

    @Test
    public void aNewStartKeepsTheCataloguesOfEqualVersionsAndCachesThemFromTheDatabase() throws Exception {
        File data = copyData();
        server = StartHarness.startBackEnd(data);
        startApp();
        // The label text changes on the back end, but its version does not.
        replace(data, "www/feeds/labels.json", "\"Home\"", "\"Start\"");

        // the app starts again: the database stays, the caches begin empty
        newProcess();
        startApp();

        // The old text still shows, so the equal version kept the stored labels. Because
        // newProcess emptied the caches, every value here was filled from the database.
        assertEquals("Home", DatabaseCache.translate("MENU.HOME", -1, context));
        assertEquals("Swimming", DatabaseCache.getSubcategory("SW").getDesc());
        assertEquals("JPN", DatabaseCache.getItem("1000106").getNoc());
    }

    @Test
    public void theAlarmReloadsACatalogueWithANewerVersionAndKeepsOneWithAnEqualVersion() throws Exception {
        File data = copyData();
        server = StartHarness.startBackEnd(data);
        startApp();
        // The alarm is taken right after the start, before any edits, so that ringing it makes the
        // app read the edited files.
        ShadowAlarmManager.ScheduledAlarm alarm = updateAlarm();

        // The back end changes the labels, the events and the head-to-head events, gives the
        // labels a newer version and lists updates of the monitor and of head-to-head.
        replace(data, "www/feeds/labels.json", "\"Home\"", "\"Start\"");
        // The units text changes without a newer version, so the assertions below expect the old
        // text in both the cache and the table.
        replace(data, "www/feeds/units.json", "Men's 100m Freestyle\"", "Men's 100m Free\"");
        write(data, "www/feeds/h2h.txt", "HOM001000\nHOW001000\nHOM002000\n");
        server.overrideSetting("LABELS", "1722474000");
        // With these two entries, the labels reload because their monitor version rose, the units
        // stay because theirs did not, and head-to-head reloads through its own entry.
        write(data, "www/push/updates.json", "{\"update\":[" + update("UPDATES", "1722474000") + "," + update("H2H", "1722474000") + "]}");

        ring(alarm);

        assertEquals("Start", DatabaseCache.translate("MENU.HOME", -1, context));
        assertEquals("1722474000", ((SubscribableItem) new MonitorDao().findByCode("LABELS")).getDesc());
        assertEquals("Men's 100m Freestyle", DatabaseCache.getEpisode("SWM100000").getDesc());
        assertEquals("Men's 100m Freestyle", ((SubscribableItem) new UnitsDao().findByCode("SWM100000")).getDesc());
        assertNotNull(new H2hDao().findByData("HOM002000"));
        // reading the list armed the next alarm
        updateAlarm();
    }

    @Test
    public void anUpdateListEntryReachesTheScreenShownOnceForItsVersion() throws Exception {
        File data = copyData();
        server = StartHarness.startBackEnd(data);
        startApp();
        ShadowAlarmManager.ScheduledAlarm alarm = updateAlarm();
        // The update list is written before the screen opens, so the screen starts empty and only
        // the alarm can bring the entry in.
        write(data, "www/push/updates.json", "{\"update\":[" + update("CATEGORIES", "1722474000") + "]}");

        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class, new Intent()).setup().get();
        NotificationsFragment screen = new NotificationsFragment();
        activity.showFragment(screen);
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
        RecyclerView list = (RecyclerView) screen.getView().findViewById(OvpViewIds.notifications_recyclerview);
        assertEquals(0, list.getChildCount());

        ring(alarm);

        // Four rows arrive from the one CATEGORIES entry, and the first of them carries the text
        // Schedule.
        assertEquals(4, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).contains("Schedule"));

        // The same entry again is not news: the screen keeps what it shows.
        write(data, "www/feeds/categories.xml", "<CATEGORIES/>");
        // Each ring needs the alarm that the previous reading of the list armed, so it is fetched
        // again here.
        ring(updateAlarm());
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void aCatalogueWhoseDownloadFailsKeepsWhatItHad() throws Exception {
        File data = copyData();
        server = StartHarness.startBackEnd(data);
        // Contacts are loaded only in OMA mode, so the mode must be on for there to be three
        // contacts to keep.
        server.overrideSetting("OMA_MODE", "Y");
        startApp();
        assertEquals(3, new ContactDao().count());

        // The update list names newer contacts, which the back end then fails to give.
        assertTrue(new File(data, "www/feeds/contacts.xml").delete());
        write(data, "www/push/updates.json", "{\"update\":[" + update("CONTACTS", "1722474000") + "]}");
        ring(updateAlarm());

        assertEquals(3, new ContactDao().count());
    }

    @Test
    public void aCatalogueWhoseAnswerIsCutOffKeepsWhatItHad() throws Exception {
        File data = copyData();
        server = StartHarness.startBackEnd(data);
        server.overrideSetting("OMA_MODE", "Y");
        startApp();
        assertEquals(3, new ContactDao().count());

        // The feed breaks off inside an element, so its parse fails; the three stored contacts
        // must survive that failure.
        write(data, "www/feeds/contacts.xml", "<CONTACTS>\n  <CONTACT NAME=\"Sarah COLLINS\"/>\n  <CONT");
        write(data, "www/push/updates.json", "{\"update\":[" + update("CONTACTS", "1722474000") + "]}");
        ring(updateAlarm());

        assertEquals(3, new ContactDao().count());
    }

    @Test
    public void theAlarmReloadsACatalogueWhoseVersionGainsADigit() throws Exception {
        File data = copyData();
        server = StartHarness.startBackEnd(data);
        // The start records version 9 for the labels.
        server.overrideSetting("LABELS", "9");
        startApp();

        replace(data, "www/feeds/labels.json", "\"Home\"", "\"Start\"");
        // As text, "10" sorts before "9", so the labels reload only if versions are compared as
        // numbers.
        server.overrideSetting("LABELS", "10");
        write(data, "www/push/updates.json", "{\"update\":[" + update("UPDATES", "1722474000") + "]}");
        ring(updateAlarm());

        assertEquals("Start", DatabaseCache.translate("MENU.HOME", -1, context));
    }
}
