/*
 * Glide module whose a(Context, Glide) method registers a c_2 component, built on a new x, for d_2
 * models producing InputStream. The GlideBuilder method leaves the builder untouched.
 */
package com.drarimex.mev.android.ovp.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.g.a.x;

import java.io.InputStream;

public class OkHttpGlideModule implements com.bumptech.glide.e.a_2 {

    @Override
    public void a(Context context, Glide glide) {
        // A fresh x is created each time this registration runs.
        x client = new x();
        glide.a(com.bumptech.glide.load.c.d_2.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp.c_2(client));
    }

    @Override
    public void a(Context context, GlideBuilder builder) {
    }
}
