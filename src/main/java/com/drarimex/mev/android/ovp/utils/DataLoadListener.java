package com.drarimex.mev.android.ovp.utils;

import java.util.List;

/**
 *
 * Receives a loaded list of items.
 *
 */
public interface DataLoadListener {

	/**
	 * Items arrive untyped, matching the List<?> parameters of the DatabaseCache setters.
	 */
	void onDataLoaded(List<?> items);
}
