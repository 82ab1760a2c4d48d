/*
 * Static helpers that read screen size, density and orientation, either from a Context's resources
 * or from a WindowManager's default display. getDpWidth, getScaledHeight, dpToPx and the
 * getScreen*Px methods return pixels. The smallest-screen, orientation width/height and aspect
 * methods work in dp. getOrientation reads MyApp's context, not the caller's.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.drarimex.mev.android.ovp.main.MyApp;

public class DisplayUtils {

    public static final String TAG = DisplayUtils.class.getSimpleName();

    public static int getOrientation() {
        return MyApp.getContext().getResources().getConfiguration()
                .orientation;
    }

    public static int getDpWidth(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics displaymetrics = context.getResources()
                .getDisplayMetrics();
        // Returns pixels, not dp: screenWidthDp times density, with +0.5 before the int cast to
        // round. 360 dp at density 3.0 gives 1080.
        return (int) ((double) configuration.screenWidthDp * displaymetrics.density + 0.5);
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by horizontal physical dpi over DENSITY_DEFAULT (160) rather than by density. At
        // xdpi 320, 10 dp becomes 20 px.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int getScreenHeightPx(WindowManager manager) {
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getScaledHeight(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Pixel width scaled by heightPixels/widthPixels. Because the first operand is a double,
        // no integer division happens. 360 dp, density 3, 1080×1920 gives 1080×1920/1080 = 1920.
        return (int) ((double) configuration.screenWidthDp * displaymetrics.density * displaymetrics.heightPixels / displaymetrics.widthPixels + 0.5);
    }

    public static int getScreenWidthPx(WindowManager manager) {
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getSmallestScreenDp(WindowManager manager) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float density = metrics.density;
        // Shorter side in dp: 1080×1920 at density 3 gives min(360, 640) = 360.
        return Math.min(screenWidth / density, screenHeight / density);
    }

    public static float getSmallestScreenDp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        return Math.min(screenWidth / density, screenHeight / density);
    }

    public static float getWidthForOrientation(Context context) {
        // Landscape picks screenWidthDp and anything else picks screenHeightDp, so both
        // orientations read the same device edge. Portrait 360×640 and landscape 640×360 both give
        // 640, and getAspectRatio gives 640/360 ≈ 1.78 either way.
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE ?
                context.getResources().getConfiguration().screenWidthDp :
                context.getResources().getConfiguration().screenHeightDp;
    }

    public static float getHeightForOrientation(Context context) {
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE ?
                context.getResources().getConfiguration().screenHeightDp :
                context.getResources().getConfiguration().screenWidthDp;
    }

    public static float getAspectRatio(Context context) {
        return getWidthForOrientation(context) / getHeightForOrientation(context);
    }
}
