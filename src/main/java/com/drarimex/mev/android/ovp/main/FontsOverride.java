/*
 * Swaps Android's built-in typefaces for ones loaded from the app's assets by writing Typeface's
 * static fields through reflection, with the field chosen by API level.
 */
package com.drarimex.mev.android.ovp.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods that replace the system typefaces with fonts from the assets.
 */
public final class FontsOverride {
    private static final String TAG = FontsOverride.class.getSimpleName();

    public static void applyFont(final Context context, final String name, final String field, final String filename) {
        // This call sits outside any try, so a missing asset file throws out of applyFont instead
        // of being logged.
        final Typeface tf = Typeface.createFromAsset(context.getAssets(), filename);

        replaceFont(name, field, tf);
    }

    protected static void replaceFont(final String name, final String field, final Typeface newTypeface) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 the whole system font map is replaced rather than merged, so it
                // holds only this one family name and drops whatever earlier calls put there.
                final Map<String, Typeface> newMap = new HashMap<>();
                newMap.put(field, newTypeface);
                try {
                    final Field sSystemFontMap = Typeface.class.getDeclaredField("sSystemFontMap");
                    sSystemFontMap.setAccessible(true);
                    sSystemFontMap.set(null, newMap);
                } catch (NoSuchFieldException e) {
                    Log.e(TAG, "error on FontsOverride.replaceFont", e);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "error on FontsOverride.replaceFont", e);
                }
            } else {
                // Below API 21 the name must match a static Typeface field such as SANS_SERIF; a
                // wrong name lands in the outer catch and is only logged.
                final Field staticField = Typeface.class.getDeclaredField(name);
                staticField.setAccessible(true);
                staticField.set(null, newTypeface);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on FontsOverride.replaceFont", e);
        }
    }
}
