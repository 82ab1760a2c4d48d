/*
 * Named list of string pairs, each added value stored alongside the list's own name.
 */
package com.drarimex.mev.android.ovp.utils.xml.data;

import com.drarimex.mev.android.ovp.database.data.StringPair;

import java.util.ArrayList;
import java.util.List;

public class NamedList {

	private String name;
	private List<StringPair> items;

	public NamedList(String name) {
		this.name = name;
		items = new ArrayList<StringPair>();
	}

	public String getName() {
		return name;
	}

	/**
	 * Every pair gets the name fixed at construction as its first element.
	 */
	public void addItem(String value) {
		items.add(new StringPair(name, value));
	}

	public List<StringPair> getItems() {
		return items;
	}

}
