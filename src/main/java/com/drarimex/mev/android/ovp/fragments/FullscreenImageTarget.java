/*
 * Image target bound to the gallery's display ImageView whose a_ callback re-aligns the fragment's
 * fullscreen button, so the button follows the size of each loaded image.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.g.a.d_2;
import com.bumptech.glide.g.b.c_2;

class FullscreenImageTarget extends c_2 {
    final            PhotoGalleryFragment photoGallery;

    FullscreenImageTarget(PhotoGalleryFragment photoGalleryFragment, ImageView view) {
        super(view);
        this.photoGallery = photoGalleryFragment;
    }

    public void a(Drawable drawable, d_2<? super Drawable> transition) {
        super.a(drawable, transition);
    }

    @Override
    protected void a_(Drawable drawable) {
        // Super runs first, so the image view already holds the new drawable when
        // alignFullscreenButton reads it.
        super.a_(drawable);
        photoGallery.alignFullscreenButton();
    }

    @Override
    public void b_(Drawable drawable) {
        super.b_(drawable);
    }

}
