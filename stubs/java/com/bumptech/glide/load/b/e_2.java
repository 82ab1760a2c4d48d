/*
 * Stand-in for Glide 3's DiskCacheStrategy (com.bumptech.glide.load.engine.DiskCacheStrategy), written for
 * this project.
 */
package com.bumptech.glide.load.b;

/**
 * What a load keeps on disk.
 */
public enum e_2 {
    /** Source and transformed images. */
    ALL
}
