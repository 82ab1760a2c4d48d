/*
 * Deferred retry of PhotoGalleryFragment.alignFullscreenButton, posted with a 500 ms delay while
 * the fragment has no view.
 */
package com.drarimex.mev.android.ovp.fragments;

class FullscreenPostRunnable implements Runnable {

    final PhotoGalleryFragment photoGallery;

    FullscreenPostRunnable(PhotoGalleryFragment photoGalleryFragment) {
        this.photoGallery = photoGalleryFragment;
    }

    @Override
    public void run() {
        photoGallery.alignFullscreenButton();
    }

}
