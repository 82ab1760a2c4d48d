/*
 * Holds the views of one contact row, looked up by id once when the holder is built so each bind
 * skips the search.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.R.id;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView positionView;
    TextView orgView;
    TextView venueView;
    /**
     * Carries the organization header text; ContactsAdapter shows it only on the first contact of
     * each organization.
     */
    TextView initialView;
    LinearLayout rowLayout;

    public ContactViewHolder(View itemView) {
        super(itemView);
        rowLayout = (LinearLayout) itemView.findViewById(id.contact_item_row);
        nameView = (TextView) itemView.findViewById(id.contact_item_name);
        venueView = (TextView) itemView.findViewById(id.contact_item_venue);
        positionView = (TextView) itemView.findViewById(id.contact_item_position);
        orgView = (TextView) itemView.findViewById(id.contact_item_org);
        initialView = (TextView) itemView.findViewById(id.contact_item_initial);
    }
}
