/*
 * Lists sport entries in sorted order with one sport highlighted. The constructor loads every
 * cached subcategory unless told to start empty, and setSports keeps only entries that are sports.
 * Each bind uses white icons and the main colour for the selected code, and blue icons with
 * unselected colours for the rest. A click reports the code to the StringCallback, records it as
 * selected and rebinds all rows. Subclasses can change the row layout and sort order through
 * getItemLayoutId and sortSports.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.callbacks.StringCallback;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SportsAdapter extends RecyclerView.Adapter<SportViewHolder2> {
    protected List<SportItem> sports;
    protected Context context;
    StringCallback listener;
    /**
     * Holds the selected sport code in upper case; each bind compares an upper-cased code against
     * it.
     */
    String selectedSport = "";

    public SportsAdapter(Context context, StringCallback listener) {
	this(context, listener, true);
    }

    /**
     * When includeAll is true, the list is filled from every cached subcategory through setSports.
     * When false, the list starts empty until setSports is called.
     */
    public SportsAdapter(Context context, StringCallback listener, boolean includeAll) {
	this.context = context;
	this.listener = listener;
	if (includeAll) {
	    this.setSports(DatabaseCache.getSubcategoryMap().values());
	} else {
	    sports = new ArrayList<SportItem>();
	}
    }

    @Override
    public int getItemCount() {
	// return the number of items in the adapter
	return sports.size();
    }

    /**
     * Builds a drawable field name from prefix and code, for example 'sport_small_blue_' and 'abc'
     * give 'sport_small_blue_abc', and looks that name up among the DrawableRes fields.
     */
    protected int getIconResId(String sportCode, String prefix) {
	String fieldName = prefix + sportCode;
	Class<DrawableRes> latestDrawableRes = DrawableRes.class;
	return AppUtils.findResourceId(context, fieldName, latestDrawableRes);
    }

    @Override
    public long getItemId(int position) {
	// Returns the SportItem's own id for the row instead of a position-based id.
	return sports.get(position).getId();
    }

    @Override
    public void onBindViewHolder(SportViewHolder2 holder, int position) {
	bindSportViewHolder(holder, position);
    }

    public SportViewHolder2 createSportViewHolder(ViewGroup parent, int position){
	View itemView = (LayoutInflater.from(parent.getContext()))
		.inflate(getItemLayoutId(), parent, false);
	return new SportViewHolder2(itemView);
    }

    @Override
    public SportViewHolder2 onCreateViewHolder(ViewGroup parent, int position) {
	return createSportViewHolder(parent, position);
    }

    public void bindSportViewHolder(SportViewHolder2 viewHolder, int position){
	final SportItem sport = getSport(position);
	// The code is lowercased for the icon name and upper-cased again for the comparison, so the
	// match ignores case.
	String sportCode = sport.getCode().toLowerCase();
	if(sportCode.toUpperCase().equals(selectedSport)){
	    viewHolder.iconView.setImageResource(getIconResId(sportCode, "sport_small_white_"));
	    viewHolder.iconView.setBackgroundColor(viewHolder.iconView.getResources().getColor(ColorResources.main_color));
	    viewHolder.titleView.setBackgroundColor(viewHolder.titleView.getResources().getColor(ColorResources.main_color));
	    viewHolder.titleView.setTextColor(viewHolder.titleView.getResources().getColor(ColorResources.white));
	    viewHolder.listLayout.setBackgroundColor(viewHolder.iconView.getResources().getColor(ColorResources.main_color));
	} else {
	    viewHolder.iconView.setImageResource(getIconResId(sportCode, "sport_small_blue_"));
	    viewHolder.iconView.setBackgroundColor(viewHolder.iconView.getResources().getColor(ColorResources.sport_unselected));
	    viewHolder.titleView.setBackgroundColor(viewHolder.titleView.getResources().getColor(ColorResources.sport_unselected));
	    viewHolder.titleView.setTextColor(viewHolder.titleView.getResources().getColor(ColorResources.sport_blue_color));
	    viewHolder.listLayout.setBackgroundColor(viewHolder.iconView.getResources().getColor(ColorResources.sport_unselected));
	}
	// The handler captures this row's sport, tells the listener first, then updates the selection;
	// notifyDataSetChanged rebinds every row so the old highlight clears.
	viewHolder.listLayout.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		listener.onString(sport.getCode());
		selectedSport = sport.getCode().toUpperCase();
		notifyDataSetChanged();
	    }
	});
	viewHolder.titleView.setText(sport.getDesc());
    }

    /** Update list of sports. */
    public void setSports(Collection<SportItem> sports) {
	// Copies the given collection, then removes every cached subcategory that is not a sport.
	// Matching entries in the copy depends on SportItem equality, and sortSports needs SportItem
	// to be Comparable.
	this.sports = new ArrayList<SportItem>(sports);
	for (SportItem sport : DatabaseCache.getSubcategoryMap().values()) {
	    if (!sport.isSport()) {
		this.sports.remove(sport);
	    }
	}
	sortSports();
	this.notifyDataSetChanged();
    }

    protected void sortSports() {
	Collections.sort(this.sports);
    }

    protected int getItemLayoutId() {
	return LayoutIds.sport_medals_item;
    }

    /** Return sport identified by the passed position. */
    public SportItem getSport(int position) {
	return this.sports.get(position);
    }

    public void selectSport(int sportInt){
	// Sets the highlight by list position without calling the callback or rebinding, so the change
	// shows only after a later notify.
	selectedSport = sports.get(sportInt).getCode().toUpperCase();
    }
}
