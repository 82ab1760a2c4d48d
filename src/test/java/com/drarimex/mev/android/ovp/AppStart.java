package com.drarimex.mev.android.ovp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start of the app, run by the README's start command and not by the test run: the back
 * end comes up, Robolectric creates the application of the manifest, the launcher activity (or,
 * given {@code -Dlink=<uri>}, the activity that the manifest opens that link with) is launched,
 * and the app's own flow is followed, its services started and each activity that it starts
 * launched in turn, until it rests. The texts of the screen reached are printed and a picture
 * of it is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final long STEP_TIMEOUT_MILLIS = 60000;
    private static final int MAX_SCREENS = 10;
    private static final String PICTURE = "target/start-screen.png";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartHarness.recordCrashes();
        BackendServer server = StartHarness.startBackEnd();
        server.setVerbose(true);
        try {
            System.out.println("[start] back end at " + server.getBaseUrl());
            Intent intent = firstIntent(app);
            System.out.println("[start] launching " + intent);

            ActivityController<? extends Activity> controller = launch(intent);
            for (int screens = 1; screens < MAX_SCREENS; screens++) {
                StartHarness.startServices(app, STEP_TIMEOUT_MILLIS);
                Intent next = nextActivity(app);
                if (next == null) {
                    break;
                }
                Activity current = controller.get();
                System.out.println("[start] " + current.getClass().getSimpleName() + " starts " + next);
                if (current.isFinishing()) {
                    controller.pause().stop().destroy();
                } else {
                    controller.pause().stop();
                }
                controller = launch(next);
            }
            for (Throwable crash : StartHarness.getCrashes()) {
                System.out.println("[start] the app crashed:");
                crash.printStackTrace(System.out);
            }
            report(controller.get());
        } finally {
            StartHarness.stopBackEnd(server);
        }
    }

    /**
     * The launcher intent of the manifest, or the view intent of the given link.
     */
    private static Intent firstIntent(Application app) {
        String link = System.getProperty("link", "");
        if (link.trim().isEmpty()) {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            return launcher;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim()));
        view.setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        if (target == null || target.activityInfo == null) {
            throw new IllegalStateException("no activity of the manifest opens " + link);
        }
        view.setClassName(app.getPackageName(), target.activityInfo.name);
        return view;
    }

    /**
     * Launches the activity of the intent and waits until the app rests.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!StartHarness.settle(STEP_TIMEOUT_MILLIS)) {
            System.out.println("[start] " + type.getSimpleName() + " still busy after " + STEP_TIMEOUT_MILLIS + " ms");
        }
        return controller;
    }

    /**
     * The next activity of this app that was started, or null.
     */
    private static Intent nextActivity(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                return intent;
            }
            System.out.println("[start] the app opens outside itself: " + intent);
        }
        return null;
    }

    /**
     * Prints the texts of the screen and of the dialog on it, and saves its picture.
     */
    private static void report(Activity activity) throws Exception {
        System.out.println();
        System.out.println("=== Screen reached: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            for (String key : activity.getIntent().getExtras().keySet()) {
                System.out.println("  extra " + key + " = " + activity.getIntent().getExtras().get(key));
            }
        }
        if (activity.getTitle() != null) {
            System.out.println("  title: " + activity.getTitle());
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen, "  ");

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        } else {
            dialog = null;
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("=== Toast: " + ShadowToast.getTextOfLatestToast());
        }

        File picture = new File(PICTURE);
        savePicture(screen, dialog, picture);
        System.out.println("=== Picture: " + picture.getAbsolutePath());
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace("\n", "\n" + indent));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * Draws the screen, with the dialog dimmed over it when there is one, into a PNG.
     */
    private static void savePicture(View screen, Dialog dialog, File file) throws Exception {
        int width = Math.max(1, screen.getWidth());
        int height = Math.max(1, screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(153, 0, 0, 0));
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
