/*
 * Callback for a result list, with an overload that also carries a request code.
 */
package com.drarimex.mev.android.ovp.tasks;

import java.util.List;

public interface ResultCallback<T> {

	void onResult(List<T> resultList);
	
	void onResult(Object requestCode, List<T> resultList);
}
