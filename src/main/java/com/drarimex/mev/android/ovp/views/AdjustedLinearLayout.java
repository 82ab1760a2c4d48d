/*
 * A horizontal or vertical RecyclerView layout manager that, when built, keeps its context and a
 * column width of one third of DisplayUtils' scaled height.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.drarimex.mev.android.ovp.utils.DisplayUtils;

public class AdjustedLinearLayout extends LinearLayoutManager {

	private int columnWidth;
	private int[] scrollOffsets = new int[2];
	private Context context;

    public AdjustedLinearLayout(Context context, int orientation,
			boolean reverseLayout) {
		super(context, orientation, reverseLayout);
         this.context = context;
         // Integer division truncates, so a scaled height of 1000 gives a column width of 333.
         columnWidth = DisplayUtils.getScaledHeight(context) / 3;
     }
}
