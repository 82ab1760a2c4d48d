/*
 * A LinearLayoutManager that passes its arguments through and then calls the inherited c with
 * true.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

@Deprecated
public class MyLinearLayoutManager extends LinearLayoutManager{
    public MyLinearLayoutManager(Context context, int orientation,
			boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.c(true);
	}

}
