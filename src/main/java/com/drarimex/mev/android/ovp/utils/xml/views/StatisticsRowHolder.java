/*
 * View holder that keeps the row's root view as a RelativeLayout, which the adapter clears and
 * refills with cell views on every bind.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

public class StatisticsRowHolder extends RecyclerView.ViewHolder {

    RelativeLayout itemLayout;
    final StatisticsRowAdapter adapter;

    public StatisticsRowHolder(StatisticsRowAdapter adapter, View itemView) {
        super(itemView);
	this.adapter = adapter;
        this.itemLayout = (RelativeLayout) itemView;
    }
}
