/*
 * Stand-in for Glide 3's ViewTarget (com.bumptech.glide.request.target.ViewTarget), written for this
 * project: the view is the protected field b.
 */
package com.bumptech.glide.g.b;

import android.view.View;

import com.bumptech.glide.g.c_2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A target that loads into a view. The request is kept per view, so a new load into the same view cancels
 * the earlier one whichever target object carried it.
 *
 * @param <T> the type of the view
 * @param <Z> the type of the resource
 */
public abstract class l<T extends View, Z> extends BaseTarget<Z> {

    /** Requests by view, touched on the main thread only. */
    private static final Map<View, WeakReference<c_2>> REQUESTS = new WeakHashMap<>();

    protected final T b;

    public l(T view) {
        this.b = view;
    }

    @Override
    public void a(c_2 request) {
        if (request == null) {
            REQUESTS.remove(b);
        } else {
            REQUESTS.put(b, new WeakReference<>(request));
        }
    }

    @Override
    public c_2 g_() {
        WeakReference<c_2> reference = REQUESTS.get(b);
        return reference != null ? reference.get() : null;
    }
}
