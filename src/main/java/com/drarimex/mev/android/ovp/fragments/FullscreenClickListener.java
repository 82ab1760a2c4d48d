/*
 * Click handler for the large preview image: when the tapped ImageView holds a drawable, it opens
 * the fullscreen gallery through the fragment, so taps before an image has loaded do nothing.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.view.View;
import android.widget.ImageView;

class FullscreenClickListener implements View.OnClickListener {
    final            PhotoGalleryFragment photoGallery;

    FullscreenClickListener(PhotoGalleryFragment photoGalleryFragment) {
        this.photoGallery = photoGalleryFragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be an ImageView, or the cast throws.
        if (((ImageView) view).getDrawable() != null) {
            photoGallery.updateSelectedDayLabel();
        }
    }

}
