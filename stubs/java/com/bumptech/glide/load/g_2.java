/*
 * Stand-in for Glide 3's Transformation interface under its obfuscated name (the type of the arrays the
 * project passes to transform(..)), written for this project.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

/**
 * Changes a decoded resource.
 *
 * @param <T> the type of the resource
 */
public interface g_2<T> {

    /**
     * Returns the changed resource; outWidth and outHeight are the size the target wants.
     */
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    /**
     * Identifies the transformation and its settings.
     */
    String getId();
}
