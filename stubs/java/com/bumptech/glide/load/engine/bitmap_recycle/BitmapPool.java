/*
 * Stand-in for Glide 3's BitmapPool (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool), written
 * for this project: a(int, int, Config) is get(..).
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/**
 * A pool that keeps no bitmaps: every ask misses, and callers create their own bitmap.
 */
public class BitmapPool {

    /**
     * get(width, height, config): a pooled bitmap of that size, or null when none is kept.
     */
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return null;
    }
}
