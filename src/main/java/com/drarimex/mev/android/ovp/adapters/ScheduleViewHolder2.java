/*
 * Holds the views of one RecyclerView row for medal details: the date, competitor, unit, medal
 * type, sport and empty-state texts, the sport and medal images, and the full-video and bio
 * buttons. All are found once at creation. It also keeps the MedalDetailAdapter passed in.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class ScheduleViewHolder2 extends RecyclerView.ViewHolder {
	final MedalDetailAdapter adapter;
	public TextView dateText;
	public TextView competitorText;
	public TextView unitText;
	public TextView medalTypeText;
	public TextView sportText;
	public TextView emptyText;
	public ImageView sportImage;
	public ImageView medalImage;
	public Button fullVideoButton;
	public Button bioButton;
	/**
	 * The item view must contain every id looked up here with matching widget types, and a missing
	 * id leaves that field null.
	 */
	public ScheduleViewHolder2(MedalDetailAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		emptyText = (TextView)itemView.findViewById(OvpViewIds.emptyText);
		bioButton = (Button)itemView.findViewById(OvpViewIds.txtBio);
		fullVideoButton = (Button)itemView.findViewById(OvpViewIds.sch_full_video);
		dateText = (TextView)itemView.findViewById(OvpViewIds.txtDate);
		competitorText = (TextView)itemView.findViewById(OvpViewIds.txtCompetitor);
		unitText = (TextView)itemView.findViewById(OvpViewIds.txtUnit);
		sportText = (TextView)itemView.findViewById(OvpViewIds.txtSport);
		medalTypeText = (TextView)itemView.findViewById(OvpViewIds.txtTypeMedal);
		sportImage = (ImageView)itemView.findViewById(OvpViewIds.imgSport);
		medalImage = (ImageView)itemView.findViewById(OvpViewIds.imgMedal);
	}

}
