/*
 * Stand-in for Glide 3's SimpleTarget (com.bumptech.glide.request.target.SimpleTarget), written for this
 * project.
 */
package com.bumptech.glide.g.b;

/**
 * A target that only receives the loaded resource.
 *
 * @param <Z> the type of the resource
 */
public abstract class g_2<Z> extends BaseTarget<Z> {

    public g_2() {
    }

    /**
     * This stand-in loads every image at its own size, so the size asked for is not kept.
     */
    public g_2(int width, int height) {
    }
}
