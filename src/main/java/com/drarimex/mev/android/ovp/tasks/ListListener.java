/*
 * Listener notified with a list of loaded objects of any type.
 */
package com.drarimex.mev.android.ovp.tasks;

import java.util.List;

public interface ListListener {

	void onListLoaded(List<?> objects);

}
