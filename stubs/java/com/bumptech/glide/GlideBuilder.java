/*
 * Stand-in for Glide 3's GlideBuilder, written for this project. The project's module receives it and
 * changes nothing, so it holds no options.
 */
package com.bumptech.glide;

/**
 * Options for building Glide, handed to a module's applyOptions.
 */
public class GlideBuilder {
}
