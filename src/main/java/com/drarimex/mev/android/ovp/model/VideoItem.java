/*
 * BaseItem subtype for videos that builds a fallback title key from its code and looks up its
 * series entry in DatabaseCache.
 */
package com.drarimex.mev.android.ovp.model;

import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class VideoItem extends BaseItem {

	public VideoItem(String id) {
		super(id);
	}
	
	@Override
	public String getTitleKey() {
		String title = super.getTitleKey();
		// With no title key, the last nine characters of getCode() are used. For example, a
		// 12-character code yields characters 3 to 11, and a code shorter than nine throws.
		return title==null?getCode().substring(getCode().length()-9, getCode().length()):title;
	}

	@Override
	protected ContentItem createInstance(String id) {
		return new VideoItem(id);
	}

	@Override
	public SubscribableItem findEntry() {
		// The first character of the title is dropped before the series lookup.
		return DatabaseCache.getSeries(getTitle().substring(1));
	}
}
