package com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout of the asymmetric grid: a horizontal one holds the columns of a grid row, a
 * vertical one holds the item views of a column.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context) {
        super(context);
    }

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
