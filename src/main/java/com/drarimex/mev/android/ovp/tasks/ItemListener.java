/*
 * Listener that is handed one ready AudioPlaylist through onItemReady.
 */
package com.drarimex.mev.android.ovp.tasks;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;

public interface ItemListener {

	void onItemReady(AudioPlaylist item);
	
}
