/*
 * Holds the image and title views of a photo gallery widget, looked up by id from the inflated
 * view when the holder is built.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/**
 * ViewHolder used in photogallery widgets
 */
public class PhotogalleryViewHolder {

    ImageView image;
    TextView title;

    public PhotogalleryViewHolder(View v) {
        image = (ImageView) v.findViewById(OvpViewIds.image_photogallery);
        title = (TextView) v.findViewById(OvpViewIds.title);
    }
}
