/*
 * Groups the views of a footer widget row in package-level fields: one container layout, two image
 * views and three text views.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FooterWidgetHolder {
    LinearLayout container;
    ImageView icon, frame;
    TextView caption, subtitle, label;
}
