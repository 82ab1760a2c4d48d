package com.drarimex.mev.android.ovp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/**
 * Holds the subviews of schedule_oma_row_unit. The root must be a RelativeLayout, or the
 * constructor's cast throws.
 */
public class ScheduleViewHolder extends RecyclerView.ViewHolder {

	public TextView startView;

	public TextView endView;

	public TextView titleView;

	public ImageView medalView;

	public ImageView playButton;

	public RelativeLayout row;

	public TextView interParticipantsView;

	public ScheduleViewHolder(View itemView) {
		super(itemView);

		// row is the item view itself, so a listener on row covers the whole item.
		row = (RelativeLayout) itemView;
		titleView = (TextView) row.findViewById(OvpViewIds.oma_title);
		endView = (TextView) row.findViewById(OvpViewIds.oma_end);
		startView = (TextView) row.findViewById(OvpViewIds.oma_start);
		playButton = (ImageView) row.findViewById(OvpViewIds.oma_play);
		medalView = (ImageView) row.findViewById(OvpViewIds.oma_medal);
		interParticipantsView = (TextView) row.findViewById(OvpViewIds.oma_inter_partic);
	}
}
