/*
 * Callback that receives one loaded AudioPlaylist through onItemLoaded.
 */
package com.drarimex.mev.android.ovp.tasks;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;

public interface ItemCallback {

	void onItemLoaded(AudioPlaylist result);
	
}
