/*
 * Holds the description text, separator and button of one highlights popup row. They are looked up
 * once when the holder is created, so binding needs no view searches.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class HighlightsViewHolder  extends RecyclerView.ViewHolder{
	View separator;
	TextView description;
	ImageView button;
	/**
	 * The row layout must contain all three ids, with the button cast to ImageView and the
	 * description cast to TextView.
	 */
	public HighlightsViewHolder(View item) {		
		super(item);
		
		setDescription((TextView)item.findViewById(OvpViewIds.highlightsPopupListDesc));
		setSeparator(item.findViewById(OvpViewIds.highlightsPopupRowSeparator));
		setButton((ImageView)item.findViewById(OvpViewIds.highlightsPopupButton));
	}
	public ImageView getButton() {
		return button;
	}
	public void setButton(ImageView button) {
		this.button = button;
	}
	public void setDescription(TextView description) {
		this.description = description;
	}
	public void setSeparator(View separator) {
		this.separator = separator;
	}
	public TextView getDescription() {
		return description;
	}
	public View getSeparator() {
		return separator;
	}
	

}
