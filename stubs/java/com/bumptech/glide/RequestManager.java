/*
 * Stand-in for Glide 3's RequestManager, written for this project: the value of Glide.b(Context) and
 * Glide.a(Activity), with load(..) under the name a.
 */
package com.bumptech.glide;

import android.content.Context;

/**
 * Starts a request for a model: a URL or a resource id.
 */
public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /**
     * load(String): the image at this URL.
     */
    public GenericRequestBuilder a(String url) {
        return new GenericRequestBuilder(context, url);
    }

    /**
     * load(Integer): the bitmap resource with this id.
     */
    public GenericRequestBuilder a(int resourceId) {
        return new GenericRequestBuilder(context, Integer.valueOf(resourceId));
    }
}
