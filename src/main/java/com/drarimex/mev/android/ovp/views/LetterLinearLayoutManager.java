/*
 * A LinearLayoutManager that passes its orientation and reverse-layout flag through and then calls
 * the inherited c with true.
 */
package com.drarimex.mev.android.ovp.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

@Deprecated
public class LetterLinearLayoutManager extends LinearLayoutManager{

    private int[] scrollOffsets = new int[2];

    public LetterLinearLayoutManager(Context context, int orientation,
                                          boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.c(true);
    }

}
