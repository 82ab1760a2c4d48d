/*
 * Stand-in for the Glide 3 OkHttp integration's OkHttpUrlLoader.Factory, written for this project. The
 * Glide stand-in fetches over HttpURLConnection, so the factory only takes the client.
 */
package com.bumptech.glide.integration.okhttp;

import com.g.a.x;

/**
 * Makes URL loaders that use the given OkHttp client.
 */
public class c_2 {

    public c_2(x client) {
    }
}
