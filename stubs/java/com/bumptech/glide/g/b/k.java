/*
 * Stand-in for Glide 3's Target interface (com.bumptech.glide.request.target.Target with its
 * LifecycleListener methods), written for this project under the names the project implements.
 */
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.a.d_2;
import com.bumptech.glide.g.c_2;

/**
 * Receives a load's placeholder, its result or its failure.
 *
 * @param <R> the type of the resource
 */
public interface k<R> {

    /**
     * onLoadStarted: the load starts; shows the placeholder (may be null).
     */
    void a(Drawable placeholder);

    /**
     * onLoadFailed: the load failed; shows the error drawable (may be null).
     */
    void a(Exception e, Drawable errorDrawable);

    /**
     * onResourceReady: the loaded resource.
     */
    void a(R resource, d_2<? super R> animation);

    /**
     * onLoadCleared: the load was cancelled; shows the placeholder (may be null).
     */
    void b(Drawable placeholder);

    /**
     * getSize.
     */
    void a(h callback);

    /**
     * setRequest: keeps the load running into this target.
     */
    void a(c_2 request);

    /**
     * getRequest: the load kept by setRequest, or null.
     */
    c_2 g_();

    /**
     * onStart.
     */
    void h_();

    /**
     * onStop.
     */
    void a();

    /**
     * onDestroy.
     */
    void b();
}
