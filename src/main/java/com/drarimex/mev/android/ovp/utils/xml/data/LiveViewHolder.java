package com.drarimex.mev.android.ovp.utils.xml.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

/**
 * Holds the views of a live event row.
 */
public class LiveViewHolder {

	/** root element of the row, which is a RelativeLayout. */
	public RelativeLayout root;

	public TextView title;
	public TextView sport;
	public TextView date;
	public TextView venue;
	public TextView status;
	public ImageView playButton;

	/**
	 * Root view of the row.
	 */
	public LiveViewHolder(View root) {
		super();
		// The row root must be a RelativeLayout, or this cast throws ClassCastException.
		this.root = (RelativeLayout) root;
		// findViewById returns null for an id absent from the row layout, so the matching field
		// stays null.
		this.title = (TextView) this.root.findViewById(OvpViewIds.live_title);
		this.sport = (TextView) this.root.findViewById(OvpViewIds.live_sport);
		this.status = (TextView) this.root.findViewById(OvpViewIds.live_status);
		this.date = (TextView) this.root.findViewById(OvpViewIds.live_date);
		this.venue = (TextView) this.root.findViewById(OvpViewIds.live_venue);
		this.playButton = (ImageView) this.root.findViewById(OvpViewIds.play_button);
	}

}
