/*
 * Stand-in for Glide 3's GlideModule interface (com.bumptech.glide.module.GlideModule), written for this
 * project: a(Context, GlideBuilder) is applyOptions and a(Context, Glide) is registerComponents.
 */
package com.bumptech.glide.e;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Configures Glide for an app.
 */
public interface a_2 {

    /**
     * applyOptions: changes the builder before Glide is built.
     */
    void a(Context context, GlideBuilder builder);

    /**
     * registerComponents: registers loaders on the built Glide.
     */
    void a(Context context, Glide glide);
}
