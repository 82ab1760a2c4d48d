/*
 * Stand-in for Glide 3's BitmapResource (com.bumptech.glide.load.resource.bitmap.BitmapResource), written
 * for this project.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Wraps a bitmap.
 */
public class BitmapResource implements Resource<Bitmap> {

    private final Bitmap bitmap;

    private BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Wraps the bitmap, or returns null when it is null. The pool would take the bitmap back when the
     * resource is released; this stand-in releases nothing.
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }
}
