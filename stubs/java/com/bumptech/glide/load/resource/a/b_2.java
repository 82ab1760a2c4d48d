/*
 * Stand-in for Glide 3's GlideDrawable (com.bumptech.glide.load.resource.drawable.GlideDrawable), written
 * for this project as a BitmapDrawable.
 */
package com.bumptech.glide.load.resource.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable a load delivers.
 */
public class b_2 extends BitmapDrawable {

    public b_2(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
