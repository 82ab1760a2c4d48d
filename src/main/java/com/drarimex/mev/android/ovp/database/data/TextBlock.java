/*
 * Plain holder for a text entity with a title, subtitle and body; each is set and read back
 * unchanged through its own setter and getter.
 */
package com.drarimex.mev.android.ovp.database.data;

public class TextBlock extends BaseEntity {

	private String title;
	private String subtitle;
   	private String body;

   	
	public String getTitle() {
		return title;
	}
    /**
     * @param title
     */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}
    /**
     * @param subtitle
     */
    public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getBody() {
		return body;
	}
    /**
     * @param body
     */
	public void setBody(String body) {
		this.body = body;
	}

}
