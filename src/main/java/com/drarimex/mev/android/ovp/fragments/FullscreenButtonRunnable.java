/*
 * Computes the on-screen size of a drawable scaled to fit inside an image view with its aspect
 * ratio kept, then sets the fullscreen button's side and bottom margins from the empty space
 * around it and makes the button visible. PhotoGalleryFragment.alignFullscreenButton posts it on a
 * Handler, so the view sizes read here are the ones laid out when it runs, not when it was posted.
 * It does nothing once the fragment has no view, and it logs any exception instead of throwing it.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

class FullscreenButtonRunnable implements Runnable {

    /**
     * Captured at construction, so the drawable measured is the one the image view held when the
     * task was posted.
     */
    final View fullScreen;
    final ImageView displayImage;
    final Drawable drawable;
    final TextView textView;
    final PhotoGalleryFragment photoGallery;

    FullscreenButtonRunnable(PhotoGalleryFragment photoGalleryFragment, View view, ImageView imageView, Drawable drawable, TextView text) {
        this.photoGallery = photoGalleryFragment;
        this.fullScreen = view;
        this.displayImage = imageView;
        this.drawable = drawable;
        this.textView = text;
    }

    @Override
    public void run() {
        try {
            if (photoGallery.getView() != null) {
                RelativeLayout.LayoutParams     layoutParams    = (RelativeLayout.LayoutParams) fullScreen.getLayoutParams();
                int width = drawable.getIntrinsicWidth();
                int h = displayImage.getHeight();
                int w = displayImage.getWidth();
                int height = drawable.getIntrinsicHeight();
                // Compares aspect ratios by cross-multiplying to stay in integers. Example: a
                // 400x300 view and an 800x400 drawable give 300*800 = 240000 and 400*400 = 160000,
                // so the else branch runs: height = 400*400/800 = 200 and width = 400. A zero
                // intrinsic size on the divided side throws ArithmeticException, which the catch
                // logs.
                if (h * width <= w * height) {
                    width = width * h / height;
                    height = h;
                } else {
                    height = height * w / width;
                    width = w;
                }
                // Half the unused space on each side of the fitted image. In the example above,
                // diffw = 0 and diffh = (300-200)/2 = 50.
                int diffw = (displayImage.getWidth() - width) / 2;
                int diffh = (displayImage.getHeight() - height) / 2;
                // Adds the caption's measured height to the lower gap.
                int top = diffh + textView.getMeasuredHeight();
                RelativeLayout.LayoutParams     lp    = (RelativeLayout.LayoutParams) photoGallery.getView().findViewById(OvpViewIds.photo_tofullscreen).getLayoutParams();
                // The button sits at the bottom, so its bottom margin, top, lifts it above the
                // caption onto the lower edge of the image.
                lp.setMargins(diffw, 0, diffw, top);
                photoGallery.getView().findViewById(OvpViewIds.photo_tofullscreen).setLayoutParams(lp);
                // The button is made visible only after the new margins are applied.
                photoGallery.getView().findViewById(OvpViewIds.photo_tofullscreen).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // On failure the button keeps whatever visibility it had before.
            Log.e(PhotoGalleryFragment.TAG, "error on postDelay PhotogalleryFragment ", e);
        }
    }

}
