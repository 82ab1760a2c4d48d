/*
 * Stand-in for Glide 3's Request interface (com.bumptech.glide.request.Request), written for this project.
 */
package com.bumptech.glide.g;

/**
 * A running or finished load, kept by its target.
 */
public interface c_2 {

    /**
     * Cancels the load and shows the target's placeholder again.
     */
    void clear();
}
