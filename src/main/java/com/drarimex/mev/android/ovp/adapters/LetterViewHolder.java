/*
 * Keeps the letter TextView of one letter-picker row, found once when the row view is wrapped.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class LetterViewHolder extends RecyclerView.ViewHolder {
	public TextView letterView;
	
	public LetterViewHolder(View v){
		super(v);
		letterView = (TextView) v.findViewById(OvpViewIds.textview_letter);
	}

}
