/*
 * Stand-in for Glide 3's GlideUrl (com.bumptech.glide.load.model.GlideUrl), written for this project. The
 * project names it only as the model class of the loader it registers.
 */
package com.bumptech.glide.load.c;

/**
 * A URL as a model to load.
 */
public class d_2 {
}
