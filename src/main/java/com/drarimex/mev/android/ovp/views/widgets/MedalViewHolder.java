/*
 * Groups a medal widget's container, medal grid, title text and frame image;
 * MedalWidgetView.createHolder fills each field.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MedalViewHolder {
    LinearLayout container;
    GridView grid;
    TextView title;
    ImageView frame;
}
