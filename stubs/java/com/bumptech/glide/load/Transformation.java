/*
 * Stand-in for Glide 3's Transformation interface, written for this project: the type of the arrays the
 * project passes to transform(..).
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

/**
 * Changes a decoded resource.
 *
 * @param <T> the type of the resource
 */
public interface Transformation<T> {

    /**
     * Returns the changed resource; outWidth and outHeight are the size the target wants.
     */
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    /**
     * Identifies the transformation and its settings.
     */
    String getId();
}
