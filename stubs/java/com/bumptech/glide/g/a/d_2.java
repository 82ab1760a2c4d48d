/*
 * Stand-in for Glide 3's GlideAnimation (com.bumptech.glide.request.animation.GlideAnimation), written
 * for this project. This stand-in shows images without animation and hands targets null.
 */
package com.bumptech.glide.g.a;

/**
 * The animation that goes with a delivered resource.
 *
 * @param <R> the type of the resource
 */
public interface d_2<R> {
}
