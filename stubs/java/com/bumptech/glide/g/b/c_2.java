/*
 * Stand-in for Glide 3's drawable ImageViewTarget (com.bumptech.glide.request.target.ImageViewTarget for
 * drawables), written for this project: a_ is setResource and b_ is setDrawable.
 */
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.g.a.d_2;

/**
 * Shows the placeholder, the loaded drawable or the error drawable in an ImageView.
 */
public class c_2 extends l<ImageView, Drawable> {

    public c_2(ImageView view) {
        super(view);
    }

    /**
     * onResourceReady: shows the loaded drawable.
     */
    @Override
    public void a(Drawable resource, d_2<? super Drawable> animation) {
        a_(resource);
    }

    /**
     * setResource: puts the loaded drawable on the view.
     */
    protected void a_(Drawable resource) {
        b.setImageDrawable(resource);
    }

    /**
     * setDrawable: puts a placeholder or error drawable (may be null) on the view.
     */
    public void b_(Drawable drawable) {
        b.setImageDrawable(drawable);
    }

    @Override
    public void a(Drawable placeholder) {
        b_(placeholder);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        b_(errorDrawable);
    }

    @Override
    public void b(Drawable placeholder) {
        b_(placeholder);
    }
}
