package com.drarimex.mev.android.ovp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/**
 *         <p>
 *         Plain old controller for UI widgets.
 *         </p>
 *         <p>
 *         For every <i>OMA</i> row, there's a set of UI widgets that need to be
 *         easily available:
 *         <li>{@code title, status} and {@code date} are related to general
 *         program information.
 *         <li>{@code interviewsButton} and {@code sessionsButton} toggle the
 *         list of interviews or sessions of the program.
 *         <li>{@code interviewsList} shows that list below the row.
 *         </p>
 *         It also holds the subviews of schedule_oma_row_unit (start, end, title, medal,
 *         participants); the row's play button there is oma_play.
 */
public class ScheduleViewHolder extends RecyclerView.ViewHolder {
	public TextView title;
	public TextView status;
	public TextView date;
	public TextView sport;
	public RelativeLayout root;
	public ImageView playButton;
	public ImageView interviewsButton;
	public ImageView sessionsButton;
	public RecyclerView interviewsList;

	public TextView startView;

	public TextView endView;

	public TextView titleView;

	public ImageView medalView;

	public RelativeLayout row;

	public TextView interParticipantsView;

	/**
	 * The row's root must be a RelativeLayout, or the cast fails. Children are looked up once
	 * here, and a missing id leaves a null field that binding dereferences without a check.
	 */
	public ScheduleViewHolder(final View pView) {
		super(pView);
		this.root = (RelativeLayout) pView;
		this.title = (TextView) root.findViewById(OvpViewIds.oma_title);
		this.sport = (TextView) root.findViewById(OvpViewIds.oma_sport);
		this.status = (TextView) root.findViewById(OvpViewIds.oma_status);
		this.date = (TextView) root.findViewById(OvpViewIds.oma_date);
		this.playButton = (ImageView) root
				.findViewById(OvpViewIds.play_button);
		this.interviewsButton = (ImageView) root
				.findViewById(OvpViewIds.oma_interviews);
		this.sessionsButton = (ImageView) root
				.findViewById(OvpViewIds.oma_sessions);
		// This nested RecyclerView gets its layout manager and adapter on every bind, so nothing
		// set here persists.
		this.interviewsList = (RecyclerView) root
				.findViewById(OvpViewIds.oma_rv);

		// row is the item view itself, so a listener on row covers the whole item.
		row = (RelativeLayout) pView;
		titleView = (TextView) row.findViewById(OvpViewIds.oma_title);
		endView = (TextView) row.findViewById(OvpViewIds.oma_end);
		startView = (TextView) row.findViewById(OvpViewIds.oma_start);
		if (playButton == null) {
			playButton = (ImageView) row.findViewById(OvpViewIds.oma_play);
		}
		medalView = (ImageView) row.findViewById(OvpViewIds.oma_medal);
		interParticipantsView = (TextView) row.findViewById(OvpViewIds.oma_inter_partic);
	}
}
