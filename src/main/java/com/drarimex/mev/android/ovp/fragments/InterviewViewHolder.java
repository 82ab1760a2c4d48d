/*
 * Holds the views of one interview row, and finds the play button and participants text once when
 * created so that binding reads fields instead of searching the view tree.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/**
 * @see ScheduleViewHolder
 */
public class InterviewViewHolder extends RecyclerView.ViewHolder {

	public RelativeLayout root;
	public ImageView playButton;
	public TextView participants;

	public InterviewViewHolder(View view) {
		super(view);
		// The inflated row must be a RelativeLayout, or this cast throws.
		root = (RelativeLayout) view;
		playButton = (ImageView) root.findViewById(OvpViewIds.oma_play);
		participants = (TextView) root.findViewById(OvpViewIds.oma_inter_partic);
	}
}
