/*
 * BaseItem subtype whose createInstance returns a new CounterItem, so copies keep this type;
 * counter starts at zero.
 */
package com.drarimex.mev.android.ovp.model;

public class CounterItem extends BaseItem {

	private int counter;
	public static final String TAG8 = CounterItem.class.getSimpleName();

	public CounterItem(String id) {
		super(id);
		this.counter = 0;
	}

	@Override
	protected ContentItem createInstance(String id) {
		return new CounterItem(id);
	}



}
