package com.drarimex.mev.android.ovp.model;

/**
 * A program (unit) that the player plays: the content of a unit of a live or VOD unit list, or an
 * ad program. Its code is the program id.
 */
public class Program extends BaseItem {

	public Program(String id) {
		super(id);
	}

	/**
	 * Supplies a blank Program with the given id.
	 */
	@Override
	protected ContentItem createInstance(String id) {
		return new Program(id);
	}
}
