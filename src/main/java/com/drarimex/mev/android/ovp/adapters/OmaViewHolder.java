/*
 * Caches the views of one OMA notification row, found by id in the inflated item, for
 * OmaNotificationsAdapter to fill on each bind.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/** The ViewHolder pattern to represent an entry in the OMA Notifications configuration list. */
public class OmaViewHolder extends RecyclerView.ViewHolder {

    /**
     * The whole row; the adapter sets its background to the selected or unselected drawable to
     * match the switch.
     */
    View rootView;
    RelativeLayout rowLayout;
    TextView titleText;
    TextView descriptionText;
    /**
     * The adapter detaches this switch's listener before restoring its checked state and attaches
     * a new one afterwards.
     */
    Switch toggle;
    /**
     * Receives the drawable named after the entry code, or the default alerts icon.
     */
    ImageView iconImage;

    /** Create for OMA notifications adapter. */
    public OmaViewHolder(View itemView) {
	super(itemView);
	this.rootView = itemView;
	this.rowLayout = (RelativeLayout) itemView.findViewById(OvpViewIds.notification_item_row);
	this.titleText = (TextView) itemView.findViewById(OvpViewIds.notification_item_title);
	this.descriptionText = (TextView) itemView.findViewById(OvpViewIds.notification_item_description);
	this.toggle = (Switch) itemView.findViewById(OvpViewIds.notification_item_switch);
	this.iconImage = (ImageView) itemView.findViewById(OvpViewIds.notification_item_image);
    }
}
