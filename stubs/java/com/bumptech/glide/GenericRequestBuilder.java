/*
 * Stand-in for Glide 3's request builders (GenericRequestBuilder, DrawableRequestBuilder and
 * BitmapRequestBuilder as one class), written for this project under the names the project calls.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.g.b.k;
import com.bumptech.glide.load.b.e_2;
import com.bumptech.glide.load.Transformation;

/**
 * Options of one load. Every option returns this builder; a(ImageView) or a(Target) starts the load.
 */
public class GenericRequestBuilder {

    private final Context context;
    private final Object model;
    private boolean asBitmap;
    private int placeholderId;
    private Transformation[] transformations = new Transformation[0];

    GenericRequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    /**
     * diskCacheStrategy(..). This stand-in keeps no cache: every load fetches its source.
     */
    public GenericRequestBuilder a(e_2 strategy) {
        return this;
    }

    /**
     * transform(..): applied in order to the decoded bitmap.
     */
    public GenericRequestBuilder a(Transformation... transformations) {
        this.transformations = transformations.clone();
        return this;
    }

    /**
     * placeholder(int): shown while loading, and kept when the load fails.
     */
    public GenericRequestBuilder a(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    /**
     * asBitmap(): the target gets the Bitmap instead of a drawable.
     */
    public GenericRequestBuilder l() {
        this.asBitmap = true;
        return this;
    }

    /**
     * An animation option. This stand-in shows every image at once, so it has no effect.
     */
    public GenericRequestBuilder a() {
        return this;
    }

    /**
     * An animation option. This stand-in shows every image at once, so it has no effect.
     */
    public GenericRequestBuilder b() {
        return this;
    }

    /**
     * A fitting option. This stand-in decodes the whole image and leaves fitting to the view's scale type.
     */
    public GenericRequestBuilder d() {
        return this;
    }

    /**
     * A fitting option. This stand-in decodes the whole image and leaves fitting to the view's scale type.
     */
    public GenericRequestBuilder e() {
        return this;
    }

    /**
     * into(ImageView): the image replaces the view's drawable.
     */
    public void a(ImageView view) {
        a(new com.bumptech.glide.g.b.c_2(view));
    }

    /**
     * into(Target): cancels the target's earlier load, shows the placeholder and starts the load.
     */
    public void a(k target) {
        com.bumptech.glide.g.c_2 previous = target.g_();
        if (previous != null) {
            previous.clear();
        }
        Drawable placeholder = placeholderId != 0 ? context.getDrawable(placeholderId) : null;
        GenericRequest request = new GenericRequest(context, model, asBitmap, transformations, target, placeholder);
        target.a(request);
        target.a(placeholder);
        request.begin();
    }
}
