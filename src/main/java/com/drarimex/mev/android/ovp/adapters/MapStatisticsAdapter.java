/*
 * Shows map section statistics in a RecyclerView and keeps one row selected in step with a
 * MapImageView. Each row shows a flag, a name, a distance and a speed. The row whose title equals
 * selectedId gets a highlight color. Tapping a row selects its point on the map and moves the
 * highlight. Tapping the selected row again shows the map popup and clears the selection.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.handlers.SectionInfo;
import com.drarimex.mev.android.ovp.views.MapImageView;

import java.util.ArrayList;
import java.util.List;

public class MapStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * A copy of the sections passed in, so the caller's list can change without affecting the
	 * rows.
	 */
	List<SectionInfo> items;
	MapImageView map;
	/**
	 * Title of the highlighted section, or null when none is selected.
	 */
	String selectedId = null;

	public MapStatisticsAdapter(List<SectionInfo> sections, String selected,  MapImageView map) {
		this.items = new ArrayList<SectionInfo>(sections);
		this.map = map;
		this.selectedId = selected;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MapPopupViewHolder viewHolder = (MapPopupViewHolder) holder;
		final SectionInfo sectionInfo = getItem(position);
		
		// The title serves both as the name lookup key and as the selection id.
		String name = DatabaseCache.getItemName(sectionInfo.getTitle());
		
		ImageView nocImage = viewHolder.getNocImage();
		TextView dfsView = viewHolder.getDfsView();
		TextView nameView = viewHolder.getNameView();
		TextView spView = viewHolder.getSpView();

		// get flag
		if (!AppUtils.isBlank(sectionInfo.getLabel())) {
			// The label picks the small flag drawable; a blank label clears the image so recycled
			// rows drop an old flag.
			String nocImg = AppConfig.getNocSmallName(sectionInfo.getLabel());
			nocImage.setImageResource(AppUtils.findResourceId(MyApp.getContext(), nocImg, DrawableRes.class));
		} else {
			nocImage.setImageDrawable(null);
		}
		if (!AppUtils.isBlank(name)) {
			nameView.setText(name);
			// Older devices truncate long names; newer ones scroll them as a marquee, which only
			// runs while the view is selected.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
				nameView.setEllipsize(TruncateAt.END);
			}else{
				nameView.setEllipsize(TruncateAt.MARQUEE);
				nameView.setSelected(true);
			}
		} else {
			nameView.setText("");
		}
		// Code and extra are printed with units, e.g. code "120" and extra "35" give "120m" and
		// "35 km/h".
		dfsView.setText(sectionInfo.getCode()+"m");
		spView.setText(sectionInfo.getExtra()+" km/h");
		// If position is selected the background color must be changed
		if(!AppUtils.isBlank(selectedId) && sectionInfo.getTitle().equals(selectedId)){
			// The selected row gets a fixed light-blue background; every other row is reset to the
			// bio background color, since rows are recycled.
			int color = Color.parseColor("#AADDFF");
			nameView.setBackgroundColor(color);
			dfsView.setBackgroundColor(color);
			spView.setBackgroundColor(color);
		}else{
			//Quitamos select
			int color = MyApp.getContext().getResources().getColor(ColorResources.bio_bck_color);
			nameView.setBackgroundColor(color);
			dfsView.setBackgroundColor(color);
			spView.setBackgroundColor(color);
		}
		// if user clicks the a selected poi, must show the popup again
		viewHolder.getLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The map selection is updated on every tap, whichever branch follows.
				map.selectPoi(sectionInfo.getTitle());
				// A second tap on the selected row reopens the popup and clears selectedId, so the
				// rebind draws it unhighlighted.
				if(!AppUtils.isBlank(selectedId) && selectedId.equals(sectionInfo.getTitle())){
					map.showPopup();
					notifyItemChanged(items.indexOf(sectionInfo));
					selectedId = null;
				}else{
					// Finds the previously selected row by title and rebinds it so its highlight
					// is removed.
					for(SectionInfo info:items){
						if(info.getTitle().equals(selectedId)){
							notifyItemChanged(items.indexOf(info));
							break;
						}
					}
					// The new id is stored before the rebind, so onBindViewHolder highlights this
					// row.
					selectedId = sectionInfo.getTitle();
					notifyItemChanged(items.indexOf(sectionInfo));
				}
			}
		});
		

	}
	
	/**
	 * Rows are not rebound here; the new selection appears only when rows are next bound or
	 * notified.
	 */
	public void setSelectedId(String id){
		selectedId = id;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_map_statistics_popup,
				parent, false);
		MapPopupViewHolder holder = new MapPopupViewHolder(rootView);

		return holder;
	}

	/**
	 * @return Item
	 */
	public SectionInfo getItem(int position) {
		return this.items.get(position);
	}

}
