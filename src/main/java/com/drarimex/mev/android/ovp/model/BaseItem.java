/*
 * Abstract content item that adds five string fields to ContentItem: category2, subCategory, date,
 * a summary field exposed as the media URL, and imageUrl. copyTo extends the parent copy, so a
 * BaseItem target also gets these fields plus the parent id and version. getTitleTranslation
 * extends the parent title with a pairing read from the parent id. The setters formatDate and
 * formatVideoTime store their argument unchanged into category2 and subCategory.
 */
package com.drarimex.mev.android.ovp.model;

import com.drarimex.mev.android.ovp.utils.AppUtils;

public abstract class BaseItem extends ContentItem {

	protected BaseItem(final String id) {
		super(id);
	}

	private String category2;
	private String subCategory;
	private String date;
	private String summary;
	private String imageUrl;

	/**
	 * obtiene category2
	 *
	 * @return
	 */
	public String getCategory2() {
		return category2;
	}

	/**
	 * obtiene subCategory
	 *
	 * @return
	 */
	public String getSubCategory() {
		return subCategory;
	}

	public String getDate() {
		return date;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/* (non-Javadoc)
	 * @see com.drarimex.mev.android.ovp.model.ContentItem#copyTo(com.drarimex.mev.android.ovp.model.ContentItem)
	 */
	@Override
	protected void copyTo(ContentItem target) {
		super.copyTo(target);
		// The extra fields exist only on BaseItem, so a target of any other ContentItem type gets
		// only what super.copyTo copies.
		if (target instanceof BaseItem) {
			target.setParentId(getParentId());
			target.setVersion(getVersionValue());
			((BaseItem) target).formatDate(getCategory2());
			((BaseItem) target).formatVideoTime(getSubCategory());
			((BaseItem) target).setDate(getDate());
			((BaseItem) target).setMediaUrl(getMediaUrl());
			((BaseItem) target).setImageUrl(getImageUrl());
			target.setParentId(getParentId());
		}
	}

	/* (non-Javadoc)
	 * @see com.drarimex.mev.android.ovp.model.ContentItem#setMediaUrl(java.lang.String)
	 */
	@Override
	public void setMediaUrl(String summary) {
		// The media URL lives in the summary field, and getMediaUrl reads it back, so copyTo
		// carries it through that field.
		this.summary = summary;
	}

	/* (non-Javadoc)
	 * @see com.drarimex.mev.android.ovp.model.ContentItem#getMediaUrl()
	 */
	@Override
	public String getMediaUrl() {
		return summary;
	}

	/* (non-Javadoc)
	 * @see com.drarimex.mev.android.ovp.model.ContentItem#getTitleTranslation()
	 */
	@Override
	public String getTitleTranslation() {
		String titleTranslation = super.getTitleTranslation();
		if (!AppUtils.isBlank(getParentId())) {
			// A parent id of "A;B" appends " A vs B" to the title. "A;B;C" gives three parts and
			// "A;" gives one, because split drops trailing empty strings, so both leave the title
			// unchanged.
			String[] links = getParentId().split(";");
			if (links.length == 2) {
				titleTranslation += (" " + links[0] + " vs " + links[1]);
			}
		}
		return titleTranslation;
	}

	/**
	 * @param formatDate
	 *            category2 to set
	 */
	public void formatDate(String formatDate) {
		// No formatting happens here; the value is stored as is and read back by getCategory2.
		this.category2 = formatDate;
	}

	/**
	 * @param formatVideoTime
	 *            subCategory to set
	 */
	public void formatVideoTime(String formatVideoTime) {
		this.subCategory = formatVideoTime;
	}

	/**
	 * @param date
	 *            date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param imageUrl
	 *            imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
