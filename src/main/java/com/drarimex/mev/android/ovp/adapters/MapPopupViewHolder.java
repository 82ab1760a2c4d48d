/*
 * Holds the views of one map popup row: a layout, an image and three text views. The constructor
 * finds each by id and stores it through its setter. The getters hand them to the code that binds
 * the row, and the setters let a caller replace a view after creation.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.R.id;

public class MapPopupViewHolder extends RecyclerView.ViewHolder{
	
	TextView nameView;
	TextView dfsView;
	TextView spView;
	LinearLayout layout;
	ImageView nocImage;
	
	public MapPopupViewHolder(View itemView) {
		super(itemView);
		// Lookups run once per holder, so later binds reuse the stored views.
		setLayout((LinearLayout) itemView.findViewById(id.mapPopup_layout));
		setNocImage((ImageView) itemView.findViewById(id.mapPopup_athNoc));
		setNameView((TextView) itemView.findViewById(id.mapPopup_athName));
		setDfsView((TextView) itemView.findViewById(id.mapPopup_dfs));
		setSpView((TextView) itemView.findViewById(id.mapPopup_sp));
	}
	
	public TextView getNameView() {
		return nameView;
	}

	public TextView getDfsView() {
		return dfsView;
	}

	public TextView getSpView() {
		return spView;
	}
	
	public void setNocImage(ImageView nocImage) {
		this.nocImage = nocImage;
	}

	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}

	public void setDfsView(TextView dfsView) {
		this.dfsView = dfsView;
	}

	public void setSpView(TextView spView) {
		this.spView = spView;
	}
	
	public LinearLayout getLayout() {
		return layout;
	}
	
	public ImageView getNocImage() {
		return nocImage;
	}
}
