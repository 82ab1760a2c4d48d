package com.drarimex.mev.android.ovp.model;

import java.io.Serializable;

/**
 * Titled time span from start to end, tied to the ContentCatalog that owns it. The owner and start
 * are fixed at construction; only title and end can change.
 */
public class Segment implements Serializable {

	private String title;
	private int    start;
	private int    end;
	final ContentCatalog owner;

	public Segment(ContentCatalog owner, String title, int start, int end) {
		this.owner = owner;
		this.title = title;
		this.start = start;
		this.end = end;
	}

	/**
	 * obtiene el title de un segmento
	 * @return
	 */
	public String getTitle() {
		return title;
	}


	public void setEnd(int end){
		this.end = end;
	}

	public void setTitle(String mTitle){
		this.title = mTitle;
	}

	public int getEnd() {
		return end;
	}

	/**
	 * obtiene el instante de inicio temporal del segmento
	 * @return
	 */
	public int getStart() {
		return start;
	}

}
