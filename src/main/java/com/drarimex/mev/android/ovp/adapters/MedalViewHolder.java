/*
 * Caches the views of one medal table row: the container, the rank and country texts, the gold,
 * silver and bronze counts, and the country flag and three medal images. MedalsAdapter stores it
 * as the row view's tag, so a reused row skips the lookups.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class MedalViewHolder {

	LinearLayout container;
	TextView rankText, nocText, goldText, silverText, bronzeText;
	ImageView nocImage, bronzeImage, silverImage, goldImage;
	
	
	/**
	 * The view must be inflated from a layout that holds all ten ids with matching widget types.
	 */
	public MedalViewHolder(View view) {
		container = (LinearLayout) view.findViewById(OvpViewIds.medal_container);
		rankText = (TextView) view.findViewById(OvpViewIds.text_rank);
		nocText = (TextView) view.findViewById(OvpViewIds.text_noc);
		goldText = (TextView) view.findViewById(OvpViewIds.medal_gold);
		silverText = (TextView) view.findViewById(OvpViewIds.medal_silver);
		bronzeText = (TextView) view.findViewById(OvpViewIds.medal_bronze);
		nocImage = (ImageView) view.findViewById(OvpViewIds.image_noc);
		bronzeImage = (ImageView) view.findViewById(OvpViewIds.image_medal_bronze);
		silverImage = (ImageView) view.findViewById(OvpViewIds.image_medal_silver);
		goldImage = (ImageView) view.findViewById(OvpViewIds.image_medal_gold);
		
	}
	
}
