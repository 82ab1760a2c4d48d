/*
 * Holds one alert's title, date, url, description, link and message through plain getters and
 * setters. Its PrintableElement methods return fixed defaults of zero, false or null, and bindView
 * and writeToParcel do nothing, so it supplies no layout or holder of its own.
 */
package com.drarimex.mev.android.ovp.adapters.items;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

public class AlertOMA implements PrintableElement {

	private String title;
	private String date;
	private String url;
	private String description;
	private String link;
	private String message;

	public AlertOMA() {

	}

	/**
	 * The id is the title's hash, so the title must be set first; a null title throws
	 * NullPointerException, and alerts with equal titles share an id.
	 */
	@Override
	public long getItemId() {
		return title.hashCode();
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public boolean matches(Object holder) {
		return false;
	}

	@Override
	public Object createHolder(View convertView) {
		return null;
	}

	@Override
	public void bindView(Object holder, Context context, Object ob, int pos,
			Integer wid, int totalw) {

	}

	@Override
	public int getSpanSize() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getDate() {
		return date;
	}

	/**
	 * The url field is passed to AppUtils.isAffirmative; link is not consulted.
	 */
	public boolean hasUrl() {
		return AppUtils.isAffirmative(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
