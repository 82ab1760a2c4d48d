/*
 * Groups a news widget's views: the clickable top and bottom containers, the parent and background
 * layouts, four text views, and the frame and news images.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NewsViewHolder {
    RelativeLayout topContainer;
    RelativeLayout bottomContainer;
    LinearLayout parentLayout;
    LinearLayout backgroundLayout;
    TextView description, readMore, newsTitle, lastNewTitle;
    ImageView frame, image;
}
