package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

/**
 * The Class HelpStep.
 */
public class HelpStep {

	/** The Constant TAG. */
	private static final String TAG = HelpStep.class.getSimpleName();

	/** The title. */
	private String title;
	
	/** The text. */
	private String text;
	
	/** The url. */
	private String url;

	/** The type. */
	private String type;
	
	/** The step. */
	private Integer step;
	/**
	 * label and code have no constructor argument; they stay null until their setters run.
	 */
	private String label, code;
	
	/**
	 * Instantiates a new help step.
	 *
	 * @param aStep the a step
	 */
	public HelpStep(String aStep) {
		// Any parse failure falls back to 0 instead of throwing, so getStep never returns null.
		// For example, a null, "abc" or "1.5" step gives 0, while "3" gives 3.
		try {
			step = Integer.parseInt(aStep);			
		} catch (Exception e) {
			Log.w(TAG, "error on Help.step getting default 0", e);
			step = 0;
		}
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
	 * Sets the url.
	 *
	 * @param url the new url
	 */
	public void setUrl(String url) {
		this.url = url;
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
	 * Sets the title.
	 *
	 * @param title the new title
	 */
	public void setTitle(String title) {
		this.title = title;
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
	 * Sets the type.
	 *
	 * @param type the new type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 *
	 * @param text the new text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Gets the step.
	 *
	 * @return the step
	 */
	public Integer getStep() {
		return step;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
