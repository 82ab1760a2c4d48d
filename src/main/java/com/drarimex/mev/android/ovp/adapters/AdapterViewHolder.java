/*
 * RecyclerView holder that wraps an item view and keeps a final reference to its owning
 * ScheduleAdapter.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterViewHolder extends RecyclerView.ViewHolder {

    final ScheduleAdapter adapter;

    public AdapterViewHolder(ScheduleAdapter adp, View view) {
        super(view);
        this.adapter = adp;
    }

}
