package com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarimex.mev.android.ovp.BoolRes;

/**
 * List of grid rows. The number of columns comes from the android:numColumns attribute of the
 * layout (1 when it is missing) or from {@link #setNumColumns(int)}; an
 * {@link AsymmetricGridViewAdapter} groups the items into rows of that many columns.
 */
public class AsymmetricGridView extends ListView {

    private static final int[] COLUMN_ATTRS = new int[] { android.R.attr.numColumns };

    private int numColumns = 1;

    public AsymmetricGridView(Context context) {
        this(context, null);
    }

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray values = context.obtainStyledAttributes(attrs, COLUMN_ATTRS);
            numColumns = Math.max(1, values.getInt(0, 1));
            values.recycle();
        }
        setDividerHeight(0);
    }

    public int getNumColumns() {
        return numColumns;
    }

    /**
     * Sets the number of columns; an adapter already set groups its items again.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof AsymmetricGridViewAdapter) {
            ((AsymmetricGridViewAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * @return "big" on the large screens (resource bool isBig), "normal" on the others
     */
    public String getDeviceType() {
        return getResources().getBoolean(BoolRes.isBig) ? "big" : "normal";
    }
}
