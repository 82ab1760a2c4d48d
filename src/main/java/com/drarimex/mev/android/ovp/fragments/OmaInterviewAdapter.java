/*
 * Shows OMA interview rows using BaseOmaAdapter's rows and allItems lists, with its own row layout
 * and holder. Binding sets up the play button, a medal icon and one participants line. Typed text
 * narrows rows through a UnitListFilter built over allItems, and the venue filter from the base
 * class still applies.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.adapters.UnitListFilter;
import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BaseOmaAdapter
 */
public class OmaInterviewAdapter extends BaseOmaAdapter implements Filterable, UnitFragment {

	public OmaInterviewAdapter(FragmentActivity context,
			ArrayList<UnitTreeNode> allItems, ScheduleFragment2 omaListFilter,
			RecyclerView rv, boolean showHeader, boolean directInScheduleInit) {
		super(context, allItems, omaListFilter, rv, showHeader,
				directInScheduleInit);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder below always returns an InterviewViewHolder.
		final InterviewViewHolder pViewHolder = (InterviewViewHolder) holder;
		final UnitTreeNode node = (UnitTreeNode) this.getItem(position);
		final UnitBean bean = (UnitBean) node.getValue();

		OnClickListener listener;

		// Get the default venue
		String defaultValue = AppConfig.getVenue();
		// An empty default venue keeps the equals calls below from failing on null.
		if (defaultValue == null) {
			defaultValue = "";
		}

		SportItem sport;
		if (bean.getItem() != null) {
			sport = bean.getSport();
		} else {
			sport = bean.getBaseSport();
		}
		final ContentItem item = bean != null ? bean.getBaseItem() : null;
		String code = item.getCode();
		// As in BaseOmaAdapter.setFilter, the streamer id is the venue, or the item's poster URL
		// when the venue is null and an item exists.
		String lStreamerId = bean == null ? "" : bean.getVenue();
		if (lStreamerId == null && bean != null && bean.getItem() != null) {
			lStreamerId = bean.getItem().getPosterUrl();
		}

		// Play is shown for live items. Otherwise it needs a live-or-VOD program plus a matching
		// venue or an IBC default venue. Unlike the base row, a blank streamer id does not count
		// as a match; venue "X" with streamer "Y" hides it.
		if (item.isLive()
				|| (ContentUtils.isLiveOrVod(item.getProgramId()) && ((defaultValue.equals(lStreamerId)) || (defaultValue
						.equals("IBC"))))) {
			listener = new OnClickListener() {
				public void onClick(View v) {
					MyApp.getInstance().notifyMainDrawer(item, position,
							getItemCount());
					scheduleFragment.onModelLoaded(item);
				}
			};
			pViewHolder.playButton.setVisibility(View.VISIBLE);
		} else {
			pViewHolder.playButton.setVisibility(View.INVISIBLE);
			listener = null;
		}
		pViewHolder.playButton.setOnClickListener(listener);
		// The row and the button share one listener; null removes any listener left from an
		// earlier bind.
		pViewHolder.root.setOnClickListener(listener);

		if (AppConfig.isLiveOrLiveVs(code)) {
			pViewHolder.playButton.setImageResource(DrawableRes.icon_video_red);
		} else {
			pViewHolder.playButton.setImageResource(DrawableRes.icon_video_blue);
		}
		String badge = bean.getBaseItem().getVersionValue();
		if (badge == null) {
			badge = "";
		}
		// A null or unknown version value leaves medal at 0, which clears the left drawable.
		int medal = 0;
		switch (badge) {
		case "ME_GOLD":
			medal = DrawableRes.pic_gold_medal_small;
			break;
		case "ME_SILVER":
			medal = DrawableRes.pic_silver_medal_small;
			break;
		case "ME_BRONZE":
			medal = DrawableRes.pic_bronze_medal_small;
			break;
		default:
			break;
		}
		pViewHolder.participants.setCompoundDrawablesWithIntrinsicBounds(medal,
				0, 0, 0);

		// When both URLs are set, the photo URL's name overwrites the picture URL's name. Parent
		// id and sport are then appended with spaces: name "A", parent "B", sport "C" gives "A B
		// C"; with no name it gives " B C".
		String aux = "";
		if (!AppUtils.isBlank(item.getPictureUrl())) {
			aux = DatabaseCache.getItemName(item.getPictureUrl());
		}
		if (!AppUtils.isBlank(item.getPhotoUrl())) {
			aux = DatabaseCache.getItemName(item.getPhotoUrl());
		}
		if (aux == null) {
			aux = "";
		}
		if (!AppUtils.isBlank(item.getParentId())) {
			aux = aux + " " + item.getParentId();
		}

		if (sport != null) {
			aux += " " + sport.getDesc();
		}
		pViewHolder.participants.setText(aux);
	}

	@Override
	public void setFilter(String string) {
		// Only delegates, so the selection reset and venue rebuild of the base class also apply
		// here.
		super.setFilter(string);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int off) {
		LayoutInflater inflater = LayoutInflater.from(pViewGroup.getContext());
		View view = inflater.inflate(LayoutIds.schedule_oma_row_interview,
				pViewGroup, false);
		return new InterviewViewHolder(view);
	}

	/**
	 * Filters the OMA rows by the given text
	 */
	public void applyTextFilter(String textqable) {
		// Discard some list items if at least 3 characters have been written.
		if (textqable.length() < 3) {
			// With fewer than 3 characters, including an empty query, the full list comes back,
			// but only when rows was narrowed, which avoids a needless refresh.
			if (rows.size() < allItems.size()) {
				rows.clear();
				rows.addAll(allItems);
				notifyDataSetChanged();
			}
		} else {
			getFilter().filter(textqable);
		}
	}

	/**
	 * Changes the OMA row items
	 */
	public void showFilteredUnits(List<UnitTreeNode> items) {
		// Only rows is replaced; allItems stays complete so a later short query can restore it.
		rows.clear();
		rows.addAll(items);
		notifyDataSetChanged();
	}

	/** @see #rows */
	@Override
	public Object getItem(final int position) {
		// Positions index the filtered rows, not allItems.
		return this.rows.get(position);
	}

	@Override
	public Filter getFilter() {
		// Each call builds a new filter over allItems, so every query searches the full set rather
		// than the rows already narrowed.
		return new UnitListFilter(this, allItems);
	}

}
