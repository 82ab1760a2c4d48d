package com.drarimex.mev.android.ovp.utils.xml.handlers;

import com.drarimex.mev.android.ovp.utils.xml.data.GeoLocation;

import java.io.Serializable;

/**
 * The Class SectionInfo.
 */
public class SectionInfo implements Serializable {

	/** The parent. */
	private GeoLocation parent;

	/** The title. */
	private String title;

	/** The code. */
	private String code;

	/** The type. */
	private String type;

	/** The url. */
	private String url;

	/** The position. */
	private int position;

	private String label;
	private String extra;
	private String note;

	/**
	 * Instantiates a new section info.
	 *
	 * @param title            the title
	 * @param label            the label
	 * @param code             the code
	 * @param type             the type
	 * @param url              the url
	 * @param extra            the extra
	 * @param note             the note
	 * @param order            the order
	 */
	public SectionInfo(String title, String label, String code, String type, String url, String extra, String note,
			int order) {
		// Every field except parent is fixed here. Only parent has a setter, so it stays null
		// until setParent is called.
		this.title = title;
		this.code = code;
		this.type = type;
		this.url = url;
		// The constructor argument is named order, but it is stored and returned as position.
		this.position = order;
		this.label = label;
		this.extra = extra;
		this.note = note;
	}

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the parent.
	 *
	 * @param parent the new parent
	 */
	public void setParent(GeoLocation parent) {
		// parent can be replaced any number of times. A null argument is stored and later returned
		// as is.
		this.parent = parent;
	}

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Gets the url.
	 *
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Gets the position.
	 *
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Gets the extra.
	 *
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}

	/**
	 * Gets the note.
	 *
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * Gets the parent.
	 *
	 * @return the parent
	 */
	public GeoLocation getParent() {
		return parent;
	}
}
