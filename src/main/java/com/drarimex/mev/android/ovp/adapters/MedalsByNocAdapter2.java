package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.database.data.DetailItem;

import java.util.ArrayList;
import java.util.List;

/** The NOC list adapter to display international medal tables. */
public class MedalsByNocAdapter2 extends RecyclerView.Adapter<MedalsByNocViewHolder> {

    private List<DetailItem> medals;
    /** Holds a reference to the activity calling this adapter, for some interactions. */
    private Context context;

    /** Create the NOC list adapter to display international medal tables. */
    public MedalsByNocAdapter2(Context context) {
	this.context = context;
	// Starts with an empty list, so getItemCount returns 0 instead of failing on null.
	medals = new ArrayList<DetailItem>();
    }

    @Override
    public int getItemCount() {
	return medals.size();
    }

    @Override
    public MedalsByNocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	return createNocViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MedalsByNocViewHolder viewHolder, int position) {
	bindNocViewHolder(viewHolder, position);
    }

    public MedalsByNocViewHolder createNocViewHolder(ViewGroup parent, int viewType){
	// Inflated with attachToRoot false because RecyclerView attaches row views itself, while the
	// parent still supplies layout params.
	View view = LayoutInflater.from(parent.getContext())
		.inflate(LayoutIds.medals_by_noc_list_item, parent, false);
	// Each holder keeps a reference to this adapter.
	return new MedalsByNocViewHolder(this, view);
    }

    public void bindNocViewHolder(MedalsByNocViewHolder holder, int position){
    }
}
