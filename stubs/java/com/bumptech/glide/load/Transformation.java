/*
 * Stand-in for Glide 3's Transformation interface under its real name, written for this project. It is a
 * g_2, the obfuscated name under which the project passes transformations to a request.
 */
package com.bumptech.glide.load;

/**
 * Changes a decoded resource.
 *
 * @param <T> the type of the resource
 */
public interface Transformation<T> extends g_2<T> {
}
