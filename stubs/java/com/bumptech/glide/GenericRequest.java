/*
 * Stand-in for Glide 3's request and engine (GenericRequest with its fetchers and decoders), written for
 * this project.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One load: fetches and decodes on a worker thread, applies the transformations, then hands the result
 * (or the failure with the placeholder) to the target on the main thread.
 */
final class GenericRequest implements com.bumptech.glide.g.c_2, Runnable {

    private static final String TAG = "GenericRequest";
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * In this stub, each load fetches and decodes its source on one of these three daemon threads
     * every time it runs, and there is no memory or disk cache; Glide instead sends loads through
     * its engine, which serves results from its caches when it can.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final Object model;
    private final boolean asBitmap;
    private final Transformation[] transformations;
    private final k target;
    private final Drawable placeholder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    GenericRequest(Context context, Object model, boolean asBitmap, Transformation[] transformations, k target,
            Drawable placeholder) {
        this.context = context;
        this.model = model;
        this.asBitmap = asBitmap;
        this.transformations = transformations;
        this.target = target;
        this.placeholder = placeholder;
    }

    void begin() {
        EXECUTOR.execute(this);
    }

    @Override
    public void clear() {
        cancelled = true;
        target.b(placeholder);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        Object resource = null;
        Exception failure = null;
        try {
            Bitmap bitmap = transform(decode());
            resource = asBitmap ? bitmap : new b_2(context.getResources(), bitmap);
        } catch (Exception e) {
            failure = e;
        }
        final Object result = resource;
        final Exception error = failure;
        mainHandler.post(() -> deliver(result, error));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object resource, Exception failure) {
        if (cancelled) {
            return;
        }
        if (failure != null) {
            Log.w(TAG, "Load failed for " + model, failure);
            target.a(failure, placeholder);
        } else {
            target.a(resource, null);
        }
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        } else if (model == null) {
            throw new IOException("No URL to load");
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) model).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try {
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new IOException("HTTP " + status + " for " + model);
                }
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private Bitmap transform(Bitmap bitmap) {
        for (Transformation transformation : transformations) {
            // Here each transformation gets the decoded bitmap's own width and height as its
            // output size; Glide passes the size that the target reports.
            Resource<Bitmap> result = transformation.transform(
                    BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool()),
                    bitmap.getWidth(), bitmap.getHeight());
            bitmap = result.get();
        }
        return bitmap;
    }
}
