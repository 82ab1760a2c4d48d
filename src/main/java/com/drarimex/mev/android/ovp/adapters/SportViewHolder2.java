/*
 * Caches the title, icon and container views of one sport row; SportsAdapter colours all three and
 * puts the click listener on the container.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class SportViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public LinearLayout listLayout;

    public SportViewHolder2(View itemView) {
	super(itemView);
	this.titleView = (TextView) itemView.findViewById(OvpViewIds.sport_title);
	this.iconView = (ImageView) itemView.findViewById(OvpViewIds.sport_image);
	this.listLayout = (LinearLayout) itemView.findViewById(OvpViewIds.listSports);
    }
}
