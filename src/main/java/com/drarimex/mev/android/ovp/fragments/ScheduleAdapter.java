/*
 * Binds UnitBean schedule entries to ScheduleViewHolder rows for ScheduleFragment2. For each row
 * it decides whether the item can be played and wires the play button, and the whole row when the
 * item is live, to a listener that notifies the main drawer and calls callback.onModelLoaded. It
 * then picks the video icon, the medal display, the participant text, the start and end times and
 * the title. Column widths are taken from the inflated layout in onCreateViewHolder and reset on
 * every bind, because live rows shrink those columns to 1 pixel and views are recycled.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<UnitBean> units;

	/**
	 * Receives the chosen item for playback and the result page requests.
	 */
	ScheduleFragment2 callback;

	/**
	 * Widths of the medal, start and end columns as inflated. Every bind resets the columns to
	 * these values first, so a recycled live row gets its full columns back.
	 */
	private int medalWidth;
	private int startWidth;
	private int endWidth;

	public ScheduleAdapter (List<UnitBean> units, ScheduleFragment2 callback) {
		this.units = units;
		this.callback = callback;
	}
	
	@Override
	public int getItemCount() {
		return units.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		ScheduleViewHolder scheduleViewHolder = (ScheduleViewHolder) viewHolder;

		UnitBean unit = units.get(position);
		final View.OnClickListener listener;

		String myVenue = AppConfig.getVenue();
		// A missing device venue is treated as empty, so it matches only an empty unit venue.
		if (myVenue == null) {
			myVenue = "";
		}
		// Uses the unit's sport when it has an item, and its base sport otherwise.
		SportItem sport = unit.getItem()!=null ? unit.getSport() : unit.getBaseSport();
		final ContentItem item = (unit != null) ? unit.getBaseItem() : null;
		final String unitSignal = item.getCode();
		// When the unit has no venue, the item's poster URL is used in its place.
		String unitVenue = unit == null ? "" : unit.getVenue();
		if (unitVenue == null) {
			if ((unit != null) && (unit.getItem() != null)) {
				unitVenue = unit.getItem().getPosterUrl();
			}
		}
		
		// Playable when live, or when the program can be watched from the current venue
		if (item.isLive() || (ContentUtils.isLiveOrVod(item.getProgramId()) && (myVenue.equals(unitVenue) || myVenue.equals("IBC")) )) {
			// The listener reports the item, its position and the item count to the main drawer,
			// then passes the item to the fragment.
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MyApp.getInstance().notifyMainDrawer(item, Integer.valueOf(position), getItemCount());
					callback.onModelLoaded(item);
				}
			};
			scheduleViewHolder.playButton.setVisibility(View.VISIBLE);
		} else {
			listener = null;
			scheduleViewHolder.playButton.setVisibility(View.INVISIBLE);
		}
		// Only live items make the whole row clickable; items that are playable but not live
		// respond only to the play button.
		if (item.isLive()) {
			scheduleViewHolder.row.setOnClickListener(listener);
		} else {
			scheduleViewHolder.row.setOnClickListener(null);
		}
		scheduleViewHolder.playButton.setOnClickListener(listener);

		// The video icon is red for codes that AppConfig.isLiveOrLiveVs accepts and white for all
		// others.
		if (AppConfig.isLiveOrLiveVs(unitSignal)) {
			scheduleViewHolder.playButton.setImageResource(DrawableRes.icon_video_red);
		} else {
			scheduleViewHolder.playButton.setImageResource(DrawableRes.icon_video_white);
		}
		
		// Zero means no top drawable on the title; medal ids other than the three listed below
		// leave it at zero.
		int medalImage = 0;
		String medalId = unit.getBaseItem().getVersionValue();
		if (medalId == null) medalId = "";
		scheduleViewHolder.medalView.getLayoutParams().width = medalWidth;
		scheduleViewHolder.startView.getLayoutParams().width = startWidth;
		scheduleViewHolder.endView.getLayoutParams().width = endWidth;
		if (item.isLive()) {
			// Live rows hide the medal column and collapse all three columns to 1 pixel to make
			// room for the participant text. A live medal is drawn above the title instead.
			scheduleViewHolder.medalView.setVisibility(View.INVISIBLE);
			scheduleViewHolder.medalView.getLayoutParams().width = 1;
			scheduleViewHolder.startView.getLayoutParams().width = 1;
			scheduleViewHolder.endView.getLayoutParams().width = 1;
			switch (medalId) {
				case "ME_GOLD":
					medalImage = DrawableRes.pic_gold_medal_small;
					break;
				case "ME_SILVER":
					medalImage = DrawableRes.pic_silver_medal_small;
					break;
				case "ME_BRONZE":
					medalImage = DrawableRes.pic_bronze_medal_small;
					break;
			}
			scheduleViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, medalImage, 0, 0);

			String text = "";

			// The name from the photo URL overrides the one from the picture URL. The parent id
			// and the sport's display name are then appended, each after a space.
			if (!AppUtils.isBlank(item.getPictureUrl())) {
				text = DatabaseCache.getItemName(item.getPictureUrl());
			}
			if (!AppUtils.isBlank(item.getPhotoUrl())) {
				text = DatabaseCache.getItemName(item.getPhotoUrl());
			}
			if (text == null)
				text = "";

			if (!AppUtils.isBlank(item.getParentId())) {
				text = text + " " + item.getParentId();
			}

			if (sport!=null) {
                text += " "+sport.getDisplayName();

			}
			scheduleViewHolder.interParticipantsView.setText(text);
		} else
			if (!AppUtils.isBlank(medalId) && !"2".equals(medalId)) {

			// For non-live rows, any medal id except blank or "2" shows the medal view, which is
			// enabled only for "1" and opens the result page for the base item's title key.
			boolean enabled = "1".equals(medalId);
			scheduleViewHolder.medalView.setVisibility(View.VISIBLE);
			scheduleViewHolder.medalView.setEnabled(enabled);

			scheduleViewHolder.medalView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.openRscPage(unit.getBaseItem().getTitleKey());
				}
			});

		} else {
			scheduleViewHolder.medalView.setVisibility(View.INVISIBLE);
		}
		// Live or channel codes show the translated LIVE label in the start column and, when there
		// is a start time, that time in the end column.
		if (AppConfig.isLiveOrChannel(item.getCode())) {
			scheduleViewHolder.startView.setText(DatabaseCache.translate("LIVE", OvpStringIds.live_video, MyApp.getInstance()));
			if (item.hasStartTime()) {
				scheduleViewHolder.endView.setText(item.getVideoTime());
			} else {
				scheduleViewHolder.endView.setText("");
			}

		} else {
			if (item.hasStartTime()) {
				scheduleViewHolder.startView.setText(item.getVideoTime());
				scheduleViewHolder.endView.setText(item.getVideoEndTime());
			} else {
				scheduleViewHolder.startView.setText("");
				scheduleViewHolder.endView.setText("");
			}
		}
		// The title view shows the translated title only when the item has a non-blank title;
		// otherwise it is cleared.
		if (!AppUtils.isBlank(item.getTitle())) {
			scheduleViewHolder.titleView.setText(item.getTitleTranslation());
		} else {
			scheduleViewHolder.titleView.setText("");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(LayoutIds.schedule_oma_row_unit, parent, false);
		ScheduleViewHolder holder = new ScheduleViewHolder(v);
		// Widths are read from each new holder before any bind changes them. Every holder inflates
		// the same row layout, so the values stay the same.
		medalWidth = holder.medalView.getLayoutParams().width;
		startWidth = holder.startView.getLayoutParams().width;
		endWidth = holder.endView.getLayoutParams().width;
		return holder;
	}
}
