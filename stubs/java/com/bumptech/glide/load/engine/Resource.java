/*
 * Stand-in for Glide 3's Resource interface (com.bumptech.glide.load.engine.Resource), written for this
 * project.
 */
package com.bumptech.glide.load.engine;

/**
 * Wraps a loaded resource.
 *
 * @param <Z> the type of the resource
 */
public interface Resource<Z> {

    Z get();
}
