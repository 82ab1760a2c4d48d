/*
 * Row holder for MedalsByNocAdapter2 that keeps the inflated row view and a reference back to the
 * adapter that created it.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MedalsByNocViewHolder extends RecyclerView.ViewHolder {
    final MedalsByNocAdapter2 adapter;
    public View rowView;

    public MedalsByNocViewHolder(MedalsByNocAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rowView = itemView;
    }
}
