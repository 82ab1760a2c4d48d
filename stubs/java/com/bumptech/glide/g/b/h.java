/*
 * Stand-in for Glide 3's SizeReadyCallback (com.bumptech.glide.request.target.SizeReadyCallback), written
 * for this project. This stand-in loads every image at its own size and asks no target for one.
 */
package com.bumptech.glide.g.b;

/**
 * Receives a target's size.
 */
public interface h {
}
