/*
 * Callback that receives a typed list of loaded items in one call.
 */
package com.drarimex.mev.android.ovp.tasks;

import java.util.List;

public interface ListCallback<T> {

	void onLoaded(List<T> items);
}
