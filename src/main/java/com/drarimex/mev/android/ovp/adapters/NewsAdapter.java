/*
 * Feeds a ListView of news entries, each a New element of the given list. A row shows the entry's
 * image, loaded from its source name, and its date, with a highlighted background when the entry
 * is selected. Tapping the row calls openNew with the entry's title on the callback, which is cast
 * to NewsFragment. findPositionOf maps a New back to its row by title.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.callbacks.NewsCallback;
import com.drarimex.mev.android.ovp.fragments.NewsFragment;
import com.drarimex.mev.android.ovp.model.New;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private List<PrintableElement> items = new ArrayList<PrintableElement>();
	private Context context;
	NewsCallback callback;
	private String sourceTitle;
	
	public NewsAdapter(Context context, List<PrintableElement> items, final NewsCallback callback, String sourceTitle) {
		this.context = context;
		this.items = items;
		this.callback = callback;
		this.sourceTitle = sourceTitle;
	}
	
	/**
	 * Scans every entry and keeps the last index whose title equals the given one. With no match,
	 * or a null argument, it returns 0, so a miss looks the same as a match on the first row.
	 * Every element must be a New, since each one is cast.
	 */
	public int findPositionOf(New newDetails){
		int index = 0;
		if(newDetails != null){
			String detailsTitle = newDetails.getTitle();
			for(int i = 0; i < items.size(); i++){
				String aux = ((New) items.get(i)).getTitle();
				if(aux!=null && aux.equals(detailsTitle))
					index = i;
			}
		}
		return index;
	}
	
	public PrintableElement getElement(int position) {
		return items.get(position);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return getElement(position);
	}

	public long getItemId(int position) {
		return items.get(position).getItemId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		final New news = (New) this.getElement(position);
		NewsViewHolder viewHolder = null;

		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (NewsViewHolder) convertView.getTag();
		} else {			
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(LayoutIds.list_news_item1, null);
			
			viewHolder = new NewsViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		
		// The listener is replaced on every bind, so a reused row opens the entry it now shows.
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((NewsFragment) callback).openNew(news.getTitle());
			}
		});
		
		if (news.getSource() != null) {
			// Clearing first keeps a reused row from briefly showing the previous entry's image
			// while the new one loads.
			ImageLoader.clearImage(AppConfig.getImagesUrl(news.getSource()), viewHolder.image);
			ImageLoader.loadImageWithPlaceholder(context, AppConfig.getImagesUrl(news.getSource()), viewHolder.image);
		} else {
			viewHolder.image.setImageDrawable(null);
		}

		// The title view holds the date, and a null date writes an empty string so no stale text
		// remains on a reused row.
		if(news.getDate() != null){
			viewHolder.title.setText(news.getDate());
		}else{
			viewHolder.title.setText("");
		}
		
		if (news.isSelected()) {
			viewHolder.rootView.setBackgroundResource(DrawableRes.new_item_background_top);
		} else {
			viewHolder.rootView.setBackgroundResource(DrawableRes.new_item_background_normal);
		}
		
		
		return convertView;

	}

}
