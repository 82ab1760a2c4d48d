/*
 * Looks up a sport tile's title and image views once; SportGridAdapter stores the holder as the
 * row tag for reuse.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.R.id;

public class SportViewHolder {
    public TextView title;
    public ImageView image;

    public SportViewHolder(final View view) {
        title = (TextView) view.findViewById(id.sport_title);
        image = (ImageView) view.findViewById(id.sport_image);
        // Scales the image down uniformly to fit inside the view, centered, and never enlarges a
        // smaller image.
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
