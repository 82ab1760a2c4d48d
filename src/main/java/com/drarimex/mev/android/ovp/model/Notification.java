package com.drarimex.mev.android.ovp.model;

/**
 * One live-text notification as LiveTextHandler reads it: its text, its reporter (AUTHOR NAME and
 * PICTO) and the video it links to (LINK UVI). The linked UVI names both the unit and the video
 * that the notification plays.
 */
public class Notification {

	private String id;
	private String date;
	private String title;
	private String body;
	private String name;
	private String picto;
	private String imageUrl;
	private String linkTitle;
	private String uvi;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * The reporter's name, from the AUTHOR's NAME.
	 */
	public String getReporterName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The reporter's image key, from the AUTHOR's PICTO.
	 */
	public String getReporterImage() {
		return picto;
	}

	public void setPicto(String picto) {
		this.picto = picto;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setUvi(String uvi) {
		this.uvi = uvi;
	}

	/**
	 * The unit of the linked video: the LINK's UVI.
	 */
	public String getUnitCode() {
		return uvi;
	}

	/**
	 * The linked video, whose preview the row shows: the LINK's UVI.
	 */
	public String getVideoId() {
		return uvi;
	}
}
