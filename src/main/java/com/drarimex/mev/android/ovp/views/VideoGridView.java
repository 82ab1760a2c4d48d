package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * VideoGrid extends the Gridview base class and provides a grid of clips
 */

public class VideoGridView extends GridView {


    /**
     * Adds no behaviour to GridView. Each constructor only forwards its arguments, so the view can
     * be built from code or from layout XML.
     */
    public VideoGridView(Context context) {
        super(context);
    }


    public VideoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
