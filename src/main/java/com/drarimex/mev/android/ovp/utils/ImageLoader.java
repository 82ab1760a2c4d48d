/*
 * Static helpers that start Glide image requests for image views, backgrounds, custom targets and
 * share intents, plus one that saves a bitmap to the device's image store. Each loader chains from
 * Glide.b(context), or Glide.a(activity) for cached photos, adds the URL or resource, and ends by
 * passing the view or a target to a(...). Most wrap the chain in try/catch and only log failures
 * with the URL. loadImageResource, loadIconForIntent and loadImageWithTransform have no guard and
 * let exceptions reach the caller.
 */
package com.drarimex.mev.android.ovp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.views.CropCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.b.e_2;

/**
 * Class to load images using the Glide library.
 */
public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();
    private static android.graphics.Bitmap lastBitmap = null;

    public static String saveBitmapToGallery(Context context, Bitmap screenShotBitmap) {
        // MediaStore.Images.Media.insertImage returns the new image's URI as a string, or null
        // when it could not be stored. Title and description are fixed literals.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), screenShotBitmap, "title", "description");
    }


    public static void loadImageResource(Context context, int resourceId, ImageView imageView) {
        // Takes a resource id instead of a URL. Otherwise it matches the loadImageNoScale chain,
        // with e() added before e_2.ALL.
        Glide.b(context)
                .a(resourceId)
                .e()
                .a(e_2.ALL)
                .d()
                .a(imageView);


    }

    /**
     * context is cast to ExoPlayerHLSActivity when the bitmap arrives, so it must be that
     * activity. The bitmap, intent and resolveInfo then go to its shareVideo.
     */
    public static void loadIconForIntent(final Context context, String url, final Intent intent, final ResolveInfo resolveInfo) {
        Glide.b(context)
                .a(url)
                .l()
                .a(new com.bumptech.glide.g.b.g_2<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void a(Bitmap bitmap, com.bumptech.glide.g.a.d_2<? super Bitmap> transition) {
                        ((ExoPlayerHLSActivity) context).shareVideo(bitmap, intent, resolveInfo);
                    }
                });
    }

    public static void loadImageBackground(Context context, String url, View view) {
        try {
            // The anonymous target is built around view. On delivery it calls setBackground on the
            // inherited b with the resource.
            Glide.b(context).a(url).a(new com.bumptech.glide.g.b.l<View, com.bumptech.glide.load.resource.a.b_2>(view) {
                @Override
                public void a(com.bumptech.glide.load.resource.a.b_2 resource,
                        com.bumptech.glide.g.a.d_2<? super com.bumptech.glide.load.resource.a.b_2> transition) {
                    b.setBackground(resource);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "error loadImageBackground for " + url, e);
        }
    }

    public static void loadImageNoScale(Context context, String url, ImageView imageView) {
        try {
            Glide.b(context).a(url).a(e_2.ALL)
                    .d().a(imageView);
        } catch (Exception e) {
            Log.e(TAG, "error loadImageNoScale for " + url, e);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        try {
            // Same chain as loadImageWithPlaceholder, plus a(placeholder) with the given resource
            // id just before the view.
            Glide
                    .b(context)
                    .a(url)
                    .a(e_2.ALL)
                    .d()
                    .b()
                    .a(placeholder)
                    .a(imageView);
        } catch (Exception e) {
            Log.e(TAG, "error loadImage for " + url, e);
        }
    }

    public static void loadImageTarget(Context context, String url, com.bumptech.glide.g.b.k target) {
        try {
            Glide.b(context)
                    .a(url)
                    .a(e_2.ALL)
                    .d()
                    .a(target);
        } catch (Exception e) {
            Log.e(TAG, "error loadImage for " + url, e);
        }
    }

    public static void clearImage(String url, ImageView imageView) {
        try {
            Glide.a(imageView);
        } catch (Exception e) {
            Log.e(TAG, "error clearImage", e);
        }
    }

    public static void loadImageCachedPhotos(String url, ImageView imageView, Activity activity) {
        try {
            // Unlike the other loaders, this starts from Glide.a with the Activity and passes no
            // e_2 value.
            Glide.a(activity)
                    .a(url)
                    .b()
                    .d()
                    .a(imageView);
        } catch (Exception e) {
            Log.e(TAG, "error loadImageCachedPhotos for " + url, e);
        }
    }

    public static void loadImageCached(String url, final ImageView imageView, Context context) {
        try {
            Glide.b(context)
                    .a(url)
                    .d()
                    .a(e_2.ALL)
                    .a(new com.bumptech.glide.g.b.g_2<com.bumptech.glide.load.resource.a.b_2>() {
                        @Override
                        public void a(com.bumptech.glide.load.resource.a.b_2 drawable,
                                com.bumptech.glide.g.a.d_2<? super com.bumptech.glide.load.resource.a.b_2> transition) {
                            imageView.setImageDrawable(drawable.getCurrent());
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "error loadImageCached for " + url, e);
        }
    }


    public static void loadImageWithTransform(Context context, String url, ImageView imageView) {
        Glide
                .b(context)
                .a(url)
                .a(new com.bumptech.glide.load.Transformation[]{new CropCircleTransform(context)})
                .a(e_2.ALL)
                .d()
                .a(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        try {
            Glide.b(context)
                    .a(url)
                    .a(e_2.ALL)
                    .d()
                    .b()
                    .a(imageView);
        } catch (Exception e) {
            Log.e(TAG, "error loadImage for " + url, e);
        }
    }

    public static void loadImageCrossFade(Context context, String url, ImageView imageView) {
        try {
            // Same steps as loadImageWithPlaceholder, with a() inserted after d().
            Glide.b(context).a(url).a(e_2.ALL).d().a().b().a(imageView);
        } catch (Exception e) {
            Log.e(TAG, "error loadImage for " + url, e);
        }
    }
}
