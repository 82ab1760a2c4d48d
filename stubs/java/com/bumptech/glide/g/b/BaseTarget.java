/*
 * Stand-in for Glide 3's BaseTarget (com.bumptech.glide.request.target.BaseTarget), written for this
 * project.
 */
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.c_2;

/**
 * A target that keeps its request and ignores the callbacks a subclass does not override.
 *
 * @param <Z> the type of the resource
 */
public abstract class BaseTarget<Z> implements k<Z> {

    private c_2 request;

    @Override
    public void a(c_2 request) {
        this.request = request;
    }

    @Override
    public c_2 g_() {
        return request;
    }

    @Override
    public void a(Drawable placeholder) {
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void b(Drawable placeholder) {
    }

    @Override
    public void a(h callback) {
    }

    @Override
    public void h_() {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
