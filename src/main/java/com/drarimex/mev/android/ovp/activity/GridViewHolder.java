/*
 * Keeps the image and label views of one grid cell, so an adapter can rebind a recycled view
 * without looking them up again.
 */
package com.drarimex.mev.android.ovp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

class GridViewHolder {
    ImageView image;
    TextView label;

    public GridViewHolder(View view) {
        this.image = (ImageView) view.findViewById(OvpViewIds.grid_image_item);
        this.label = (TextView) view.findViewById(OvpViewIds.grid_text_item);
    }
}
