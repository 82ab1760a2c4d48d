/*
 * Drives MainActivity from launch through its start-up against a BackendServer begun by
 * StartHarness, and checks where the start ends: the next screen it starts, the values it stored
 * in preferences and AppConfig, or the AlertDialog that stops it. Each test starts the back end
 * itself, sometimes after overriding a setting, shifting the server clock or editing a copy of the
 * data folder, then calls launch, which builds the activity and waits for StartHarness.settle. The
 * @Before hook turns on crash recording. The @After hook stops the server and fails the test if
 * any crash was recorded, so a crash in a background step fails a test whose assertions all
 * passed.
 */
package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.StartHarness;
import com.drarimex.mev.android.ovp.server.BackendServer;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.UrlVersioner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The start against the back-end stand-in: handshake, settings, version check, update list and
 * the route to the next screen, and the dialogs that stop it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * Folder read by handshakeData for the expected handshake values, relative to the working
     * directory of the test run; tests that edit data change a copy made by copyData, never this
     * folder.
     */
    private static final File DATA = new File("stubs/server/data");
    /**
     * Upper bound in milliseconds for every wait on the start, a dialog or a player; 30000 ms is
     * 30 seconds.
     */
    private static final long TIMEOUT_MILLIS = 30000;

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the data copies edited by
     * tests never outlive them.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by each test before launch and handed to stopBackEnd afterwards; it stays null in a test
     * that fails before starting a server.
     */
    private BackendServer server;

    @Before
    public void recordCrashes() {
        // Runs before the test body, so crashes thrown while launch builds the activity are
        // already recorded for the @After check.
        StartHarness.recordCrashes();
    }

    @After
    public void stopBackEnd() {
        // The crash check compares the list's text with "[]", so the text of any recorded crash
        // becomes part of the failure message.
        StartHarness.stopBackEnd(server);
        assertEquals("crashes", "[]", StartHarness.getCrashes().toString());
    }

    private static MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume, which begins the start; the
        // settle wait then lets background steps and posted work finish before any assertion reads
        // the outcome.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue("the start settles", StartHarness.settle(TIMEOUT_MILLIS));
        return activity;
    }

    /**
     * Reads handshake.properties from the unedited DATA folder, which holds both the values the
     * handshake should hand out and the error texts such as error.ERR_BUILD.
     */
    private static Properties handshakeData() throws IOException {
        Properties properties = new Properties();
        InputStream stream = new FileInputStream(new File(DATA, "handshake.properties"));
        // Closing in finally releases the file even when load throws.
        try {
            properties.load(stream);
        } finally {
            stream.close();
        }
        return properties;
    }

    private static AlertDialog shownDialog() {
        // Robolectric keeps the last AlertDialog created; it must also be showing, so a dialog
        // already dismissed does not count.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static String versionText(AlertDialog dialog) {
        // These dialogs put their body in a TextView with id text_version rather than in the
        // standard message, so the text is read from that view.
        return ((TextView) dialog.findViewById(OvpViewIds.text_version)).getText().toString();
    }

    private static void pressOk(AlertDialog dialog) {
        // Presses the positive button and waits until what it triggers, finishing or going on with
        // the start, has settled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartHarness.settle(TIMEOUT_MILLIS));
    }

    /**
     * A link opened from outside carries its UVI through the handshake to
     * MainDrawerMobileActivity, and the handshake values, the settings it named and the update
     * list are all stored.
     */
    @Test
    public void aLinkedVideoStartsThroughTheHandshakeToTheMainScreen() throws IOException {
        server = StartHarness.startBackEnd();
        String base = server.getBaseUrl();

        // A VIEW intent whose custom-scheme link carries UVI=LV0001 and a discipline; only the UVI
        // is checked on the next screen.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ovprio02-cbi-gen://video?UVI=LV0001&discipline=SWM")));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDrawerMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LV0001", next.getStringExtra("UVI"));
        // MainActivity only routes: it finishes once it has started the next screen.
        assertTrue(activity.isFinishing());

        // what the handshake handed out, the settings file it named, the update list
        Properties handshake = handshakeData();
        // Each stored preference must equal its value in handshake.properties, which shows the
        // handshake reply was parsed and saved under these keys.
        assertEquals(handshake.getProperty("default_ak"), AppConfig.getPrefString(activity, "server_access_key", null));
        assertEquals(handshake.getProperty("default_group"), AppConfig.getPrefString(activity, "server_group_def", null));
        assertEquals(handshake.getProperty("n_param"), AppConfig.getPrefString(activity, "server_nparam", null));
        // auth_url is relative in the handshake data, so the stored URL is the server's base URL
        // followed by it.
        assertEquals(base + handshake.getProperty("auth_url"), AppConfig.getAuthUrl(activity));
        // The push URL comes from the settings file the handshake named and is resolved against
        // the same base URL.
        assertEquals(base + "push/updates.json", AppConfig.getProperty(AppConfig.URL_PUSH, null));
        // After the start, UrlVersioner appends a version query parameter; with this test data its
        // value is 1722470400.
        assertEquals(base + "feeds/home.xml?version=1722470400", UrlVersioner.appendVersion(base + "feeds/home.xml"));
    }

    /**
     * A device clock an hour behind the server's still gets through the start, and the server's
     * time is what gets stored.
     */
    @Test
    public void aDeviceClockAwayFromTheServersIsRetriedOnTheServersTime() throws IOException {
        server = StartHarness.startBackEnd();
        // setClockOffset(3600) puts the server's clock 3600 seconds ahead of the device's.
        server.setClockOffset(3600);

        MainActivity activity = launch(new Intent());

        // Expected server time in seconds is device epoch seconds plus 3600; a device at 1000 s
        // expects about 4600.
        long serverTime = System.currentTimeMillis() / 1000L + 3600;
        long storedTime = Long.parseLong(AppConfig.getPrefString(activity, "server_timestamp", "0"));
        // The 60-second tolerance absorbs the time that passed between the handshake and this
        // line.
        assertTrue("server time " + storedTime, Math.abs(storedTime - serverTime) < 60);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDrawerMobileActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * With LOGIN_REQUIRED set to Y the start routes to LoginActivity, and the push extras must
     * travel with it.
     */
    @Test
    public void pushExtrasGoOnToTheLoginWhenALoginIsRequired() throws IOException {
        server = StartHarness.startBackEnd();
        server.overrideSetting("LOGIN_REQUIRED", "Y");
        Intent intent = new Intent();
        intent.putExtra("ovpUVI", "VS0002");
        intent.putExtra("ovpOMAalerts", "ALERT7");

        MainActivity activity = launch(intent);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The push key ovpUVI arrives as the extra UVI, ovpOMAalerts keeps its own name, and
        // ActivityFrom names MainActivity as the sender.
        assertEquals("VS0002", next.getStringExtra("UVI"));
        assertEquals("ALERT7", next.getStringExtra("ovpOMAalerts"));
        assertEquals("MainActivity", next.getStringExtra("ActivityFrom"));
        assertTrue(activity.isFinishing());
    }

    /**
     * A VERSION_MIN_ANDROID of 2 puts this build below the minimum, which gives the blocking
     * update dialog.
     */
    @Test
    public void anAppBelowTheMinimumVersionMustBeUpdated() throws IOException {
        server = StartHarness.startBackEnd();
        server.overrideSetting("VERSION_MIN_ANDROID", "2");

        MainActivity activity = launch(new Intent());

        AlertDialog dialog = shownDialog();
        assertEquals("Version out of date", title(dialog));
        assertEquals("This version is out of date. Please install the new version.", versionText(dialog));
        // While the dialog is up the start goes no further and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the text opens the download page that the settings name
        dialog.findViewById(OvpViewIds.text_version).performClick();
        // Clicking the dialog text starts a VIEW intent for the download page named in the
        // settings, resolved against the base URL.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.getBaseUrl() + "download/android.html", download.getDataString());

        // OK on a required update finishes the activity and starts nothing, so the start ends
        // here.
        pressOk(dialog);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A VERSION_LAST_ANDROID of 2 with the minimum unchanged makes a newer version available but
     * not required.
     */
    @Test
    public void anOptionalUpdateIsOfferedAndTheStartGoesOn() throws IOException {
        server = StartHarness.startBackEnd();
        server.overrideSetting("VERSION_LAST_ANDROID", "2");

        MainActivity activity = launch(new Intent());

        AlertDialog dialog = shownDialog();
        assertEquals("Update available", title(dialog));
        assertEquals("A new version is available.", versionText(dialog));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Unlike the required update, OK here lets the start go on to the main screen.
        pressOk(dialog);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDrawerMobileActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Overriding the build id through a system property made of SETTING_OVERRIDE_PREFIX and
     * SETTING_BUILD_ID sends a build id the back end rejects; the dialog shows the ERR_BUILD text
     * from handshake.properties and OK ends the start.
     */
    @Test
    public void aBuildThatTheBackEndRefusesStopsWithItsError() throws IOException {
        server = StartHarness.startBackEnd();
        System.setProperty(AppConfig.SETTING_OVERRIDE_PREFIX + AppConfig.SETTING_BUILD_ID, "0badc0de-0000-4000-8000-000000000000");

        MainActivity activity = launch(new Intent());

        AlertDialog dialog = shownDialog();
        assertEquals("Error", title(dialog));
        assertEquals(handshakeData().getProperty("error.ERR_BUILD"), versionText(dialog));
        pressOk(dialog);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The server is started and stopped at once, so every request of the start fails and the
     * no-connection dialog shows.
     */
    @Test
    public void noBackEndStopsWithTheConnectionDialog() throws IOException {
        server = StartHarness.startBackEnd();
        server.stop();

        launch(new Intent());

        AlertDialog dialog = shownDialog();
        assertEquals("No connection", title(dialog));
        assertEquals("OVP needs an Internet connection. Please check your network.", versionText(dialog));
    }

    /**
     * A handshake that names a settings file the server cannot serve ends in the generic start-up
     * error, shown in the dialog's standard message.
     */
    @Test
    public void aSettingsFileThatCannotBeLoadedStopsWithTheStartUpError() throws IOException {
        File data = copyData();
        Path handshake = new File(data, "handshake.properties").toPath();
        String text = new String(Files.readAllBytes(handshake), StandardCharsets.UTF_8);
        // The replace only matches the exact text "=config/android.properties"; if the data file
        // words that entry differently, nothing is replaced and the settings still load.
        Files.write(handshake, text.replace("=config/android.properties", "=config/gone.properties").getBytes(StandardCharsets.UTF_8));
        // startBackEnd(data) serves the edited copy instead of DATA.
        server = StartHarness.startBackEnd(data);

        MainActivity activity = launch(new Intent());

        AlertDialog dialog = shownDialog();
        assertEquals("Unable to connect. Please try again later.", shadowOf(dialog).getMessage().toString());
        pressOk(dialog);
        assertTrue(activity.isFinishing());
    }

    /**
     * TemporaryFolder.newFolder throws if a folder named data already exists, so a test can call
     * this at most once.
     */
    private File copyData() throws IOException {
        return StartHarness.copyData(folder.newFolder("data"));
    }

    /**
     * Settings without a VERSION_LAST_ANDROID entry give no update dialog and the start goes
     * straight to the main screen.
     */
    @Test
    public void settingsThatNameNoLatestVersionOfferNoUpdate() throws IOException {
        File data = copyData();
        Path settings = new File(data, "www/config/android.properties").toPath();
        String text = new String(Files.readAllBytes(settings), StandardCharsets.UTF_8);
        // The match includes the trailing newline, so a settings file with other line endings
        // keeps the line and still offers nothing only by chance of its value.
        Files.write(settings, text.replace("VERSION_LAST_ANDROID=1\n", "").getBytes(StandardCharsets.UTF_8));
        server = StartHarness.startBackEnd(data);

        MainActivity activity = launch(new Intent());

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainDrawerMobileActivity.class.getName(), next.getComponent().getClassName());
    }
}
