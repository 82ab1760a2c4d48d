/*
 * Shows enabled SportItem entries from the cached subcategory map as sorted grid tiles, each drawn
 * according to the selection saved in AppPreferences. Each tile picks a drawable named from a
 * color prefix plus the lower-cased code. The prefix is magenta when the upper-cased code is
 * selected, otherwise white when AppConfig.isOma() is true and blue when it is not. Taps go to
 * ThemedSportClickListener, which reads context and trackEvents from this adapter and calls
 * notifyListenerSelected or notifyListenerChanged to reach the ActionCallback's onStop or onStart.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.R.color;
import com.drarimex.mev.android.ovp.R.drawable;
import com.drarimex.mev.android.ovp.R.id;
import com.drarimex.mev.android.ovp.R.layout;
import com.drarimex.mev.android.ovp.callbacks.ActionCallback;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemedSportAdapter extends BaseAdapter {

	Context context;
	/**
	 * ThemedSportClickListener unboxes this, so it must not be null.
	 */
	Boolean trackEvents;
	private List<SportItem> sports;
	private ActionCallback selectionListener;

	public ThemedSportAdapter(final Context context,
			final ActionCallback listener,
			final Boolean trackEvents) {
		this.context = context;
		selectionListener = listener;
		
		sports = new ArrayList<SportItem>(DatabaseCache.getSubcategoryMap().values());
		
		// Removal works on the copy while the loop walks the map's values, so the iteration stays
		// intact.
		for (final SportItem sport : DatabaseCache.getSubcategoryMap().values()) {
		    if (!sport.isEnabled()) {
		        sports.remove(sport);
		    }
		}
		
		this.trackEvents = trackEvents;
		Collections.sort(sports);
	}
	
	private int resolveImageId(String sportKey, String colorName) {
		// For prefix "sport_blue_" and key "abc" the lookup name is "sport_blue_abc"; the key
		// arrives already lower-cased from getView.
		String fullName = colorName + sportKey;
		return AppUtils.findResourceId(context, fullName, drawable.class);
	}
	
	/**
	 * Called when the tapped sport is already selected, and forwards to onStop.
	 */
	final void notifyListenerSelected(String value) {
		selectionListener.onStop(value);
	}

	public SportItem getSportAt(final int position) {
		return sports.get(position);
	}

	/**
	 * Called when the tapped sport is not selected, and forwards to onStart.
	 */
	public void notifyListenerChanged(String value) {
		selectionListener.onStart(value);
	}

	@Override
	public int getCount() {
		return sports.size();
	}

	@Override
	public Object getItem(int position) {
		return getSportAt(position);
	}

	@Override
	public long getItemId(int position) {
		return sports.get(position).getId();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final SportItem sportItem = getSportAt(position);
		final GridView gridView = ((GridView) parent);
		// The lower-cased code builds drawable names; its upper-cased form is the key for
		// preferences and topics.
		String sportKey = sportItem.getCode().toLowerCase();
		SportItemTag vh;

		// Reuses the tagged views when the grid recycles a tile, so every branch below must set
		// all colors and the image again.
		if (view != null && view.getTag() != null) {
			vh = (SportItemTag) view.getTag();
		} else {
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layout.sport_item, null);
			vh = new SportItemTag();
			vh.title = (TextView) view.findViewById(id.sport_title);
			vh.image = (ImageView) view.findViewById(id.sport_image);
		}

		// A fresh listener on every bind keeps a recycled tile tied to the sport it now shows.
		view.setOnClickListener(new ThemedSportClickListener(this, sportKey, sportItem, gridView));
		// The saved selection takes priority over the isOma theme check.
		if (AppPreferences.isSportSelected(context, sportKey.toUpperCase())) {
			vh.image.setImageResource(resolveImageId(sportKey, "sport_magenta_"));
			view.setBackgroundColor(view.getResources().getColor(color.sport_unselected_transp));
			vh.title.setBackgroundColor(vh.title.getResources().getColor(color.transparent));
			vh.title.setTextColor(vh.title.getResources().getColor(color.magenta_color));
		} else if (AppConfig.isOma()) {
			vh.image.setImageResource(resolveImageId(sportKey, "sport_white_"));
			view.setBackgroundColor(view.getResources().getColor(color.sport_unselected_transp_oma));
			vh.title.setBackgroundColor(vh.title.getResources().getColor(color.transparent));
			vh.title.setTextColor(vh.title.getResources().getColor(color.white));
		} else {
			vh.image.setImageResource(resolveImageId(sportKey, "sport_blue_"));
			view.setBackgroundColor(view.getResources().getColor(color.sport_unselected_transp));
			vh.title.setBackgroundColor(vh.title.getResources().getColor(color.transparent));
			vh.title.setTextColor(vh.title.getResources().getColor(color.sport_blue_color));
		}

		vh.title.setText(sportItem.getName());
		view.setTag(vh);
        return view;
	}
}
