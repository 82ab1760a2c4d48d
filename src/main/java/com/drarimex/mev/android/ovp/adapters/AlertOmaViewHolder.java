/*
 * Caches the four views of one OMA alert row so AlertOmaAdapter can bind them without repeated
 * lookups.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class AlertOmaViewHolder extends RecyclerView.ViewHolder {

    TextView date;

    RelativeLayout root;

    TextView text;

    /**
     * Holds the edition link text set by AlertOmaAdapter.
     */
    TextView counter;
    

    public AlertOmaViewHolder(View view) {
        super(view);
        // The inflated row itself is the root, so the item layout's top element must be a
        // RelativeLayout for this cast to work.
        this.root = (RelativeLayout) view;
        this.text = (TextView) view.findViewById(OvpViewIds.text_alert);
        this.date = (TextView) view.findViewById(OvpViewIds.date_alert);
        this.counter = (TextView) view.findViewById(OvpViewIds.counter_alert);
    }

}
