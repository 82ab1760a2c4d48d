/*
 * Shows a fixed strip of 27 entries, a "--" entry followed by A to Z, and tracks one selected
 * position. Binding highlights the entry at that position. A tap moves the selection, rebinds the
 * previous entry to clear its highlight, and reports the letter to the StringIntCallback through
 * onMessage.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.callbacks.StringIntCallback;

import java.util.Arrays;
import java.util.List;

public class LettersAdapter extends RecyclerView.Adapter {

	Context context;
	StringIntCallback listener;
	List<String> letters;
	/**
	 * Starts at 0, so the "--" entry is highlighted before any tap.
	 */
	int selectedPosition;
	
	public LettersAdapter(Context context, StringIntCallback listener) {
		this.context = context;
		this.listener = listener;
		initLetters();	
	}
	
	/**
	 * Gets the listener and makes the call 
	 * @param letter the selected letter
	 */
	private void onLetterSelected(String letter){
		listener.onMessage(letter);
	}
	
	private void initLetters(){
		// Arrays.asList gives a fixed-size list, so entries can be read but not added or removed.
		letters = Arrays.asList("--","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z");
	}
	

	@Override
	public int getItemCount() {
		return letters.size();
	}
	
	public LetterViewHolder createLetterHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.letters_preference_item, parent, false);
		LetterViewHolder vh = new LetterViewHolder(v);
		return vh;		
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LetterViewHolder letterHolder = (LetterViewHolder) holder;
		bindLetter(letterHolder, position); 
	}
	
	public void bindLetter(final LetterViewHolder holder, final int position){
		final String letter = letters.get(position);
		holder.letterView.setText(letter);
		// Holders are recycled, so the highlight is set on bind from the selected position.
		holder.letterView.setSelected(position == selectedPosition);
		holder.letterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the old position is notified, and the tapped holder is highlighted directly
				// below. So tapping "C" after "--" rebinds position 0 as unselected and marks
				// position 3 at once.
				int previousPosition = selectedPosition;
				selectedPosition = position;
				notifyItemChanged(previousPosition);
				onLetterSelected(letter);
				holder.letterView.setSelected(true);
				holder.letterView.requestFocusFromTouch();
			}
		});

	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createLetterHolder(parent, viewType);
	}
	

}
