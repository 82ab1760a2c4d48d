/*
 * Holds a catalog made of one root Segment and an ordered list of Angle entries. createEntry and
 * createRoot return new objects that are given this catalog, but these methods do not store them
 * themselves; setRoot and addEntry are what fill the catalog.
 */
package com.drarimex.mev.android.ovp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentCatalog implements Serializable {

	private Segment root;
	
	private List<Angle> entries = new ArrayList<Angle>();

	public ContentCatalog() {
	
	}
	
	public Angle createEntry(String code, int start, int end, int start2, int end2, int angle) {
		return new Angle(this, code, start, end, start2, end2, angle);
	}
	
	public Segment getRoot() {
		return root;
	}

	public Segment createRoot(String path, int red, int green) {
		return new Segment(this, path, red, green);
	}

	public void addEntry(Angle angle) {
		entries.add(angle);
	}
	
	public void setRoot(Segment root) {
		this.root = root;
	}

	public List<Angle> getEntries() {
		return entries;
	}
}
