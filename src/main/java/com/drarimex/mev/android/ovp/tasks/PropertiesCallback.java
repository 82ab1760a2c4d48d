/*
 * Callback that receives a loaded java.util.Properties set in one call.
 */
package com.drarimex.mev.android.ovp.tasks;

import java.util.Properties;

public interface PropertiesCallback {

	void onPropertiesLoaded(Properties properties);
	
}
