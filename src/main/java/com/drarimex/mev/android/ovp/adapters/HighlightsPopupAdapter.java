/*
 * Lists linked items in a highlights popup, one RecyclerView row per item, showing each item's
 * series name looked up by its code. Tapping a row's button hands that item to the schedule
 * fragment through onModelLoaded.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.fragments.ScheduleFragment2;
import com.drarimex.mev.android.ovp.model.LinkedItem;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

public class HighlightsPopupAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	List<LinkedItem> items = new ArrayList<LinkedItem>();
	ScheduleFragment2 listener;
	

	public HighlightsPopupAdapter(List<LinkedItem> items,ScheduleFragment2 listener) {
		super();
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Leaves the list empty and the listener null, so this adapter shows no rows until its items
	 * field is replaced.
	 */
	public HighlightsPopupAdapter(){}


	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		HighlightsViewHolder viewHolder = (HighlightsViewHolder) holder;
		final LinkedItem item = (LinkedItem) getItem(position);
		viewHolder.getDescription().setText(DatabaseCache.getSeriesName(item.getCode()));

		// Only the first row hides its separator, and the visibility is reset on every bind
		// because holders are reused for other positions.
		if (position == 0)
			viewHolder.getSeparator().setVisibility(View.GONE);
		else
			viewHolder.getSeparator().setVisibility(View.VISIBLE);
		viewHolder.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ContentUtils.isLiveOrVod(item.getProgramId())) {
					listener.onModelLoaded(item);
				} else {
					listener.onModelLoaded(item);
				}
				
			}

		
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated against the parent without attaching it, so RecyclerView can add the
		// row itself with the parent's layout params.
		View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.highlights_popup_row, parent, false);
		HighlightsViewHolder vh = new HighlightsViewHolder(v);
		return vh;
	}

	public Object getItem(int position) {
		return items.get(position);
	}
	

}
