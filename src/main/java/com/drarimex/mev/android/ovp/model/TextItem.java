/*
 * BaseItem subtype whose createInstance returns a TextItem, so copies keep this type.
 */
package com.drarimex.mev.android.ovp.model;

public class TextItem extends BaseItem {

		public TextItem(String id) {
		super(id);
	}
		
		@Override
	protected ContentItem createInstance(String id) {
		return new TextItem(id);
	}
}
