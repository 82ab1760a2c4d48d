/*
 * Stand-in for Glide 3's entry class (com.bumptech.glide.Glide), written for this project. It keeps the
 * names the project calls: b(Context) and a(Activity) for with(..), a(ImageView) for clear(View) and
 * a(Class, Class, Factory) for register(..).
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Starts image loads. Each load fetches its source over HttpURLConnection off the main thread, decodes it
 * with BitmapFactory and delivers it to its target on the main thread.
 */
public class Glide {

    private static Glide instance;

    private final BitmapPool bitmapPool = new BitmapPool();

    private Glide() {
    }

    /**
     * Returns the single instance.
     */
    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    /**
     * with(Context): starts a request for the given context.
     */
    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }

    /**
     * with(Activity): starts a request for the given activity.
     */
    public static RequestManager a(Activity activity) {
        return new RequestManager(activity);
    }

    /**
     * clear(View): cancels the load running into the view, and shows its placeholder (or nothing) again.
     */
    public static void a(ImageView view) {
        com.bumptech.glide.g.b.c_2 target = new com.bumptech.glide.g.b.c_2(view);
        com.bumptech.glide.g.c_2 request = target.g_();
        if (request != null) {
            request.clear();
            target.a((com.bumptech.glide.g.c_2) null);
        }
    }

    /**
     * register(modelClass, resourceClass, factory). This stand-in fetches every URL over HttpURLConnection
     * itself, so it needs no loader and keeps none.
     */
    public void a(Class<?> modelClass, Class<?> resourceClass,
            com.bumptech.glide.integration.okhttp.c_2 factory) {
    }
}
