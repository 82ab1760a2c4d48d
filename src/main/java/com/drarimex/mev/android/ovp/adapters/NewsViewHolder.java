/*
 * Caches the root, image and title views of one news row; NewsAdapter keeps it as the row's tag
 * and sets the click listener on the root.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class NewsViewHolder {
	
	public View rootView;
	public ImageView image;
	public TextView title;
	
	public NewsViewHolder(View root) {
		this.rootView = root;
		this.image = (ImageView) rootView.findViewById(OvpViewIds.new_image);
		this.title = (TextView) rootView.findViewById(OvpViewIds.new_title);
	}
	
}
