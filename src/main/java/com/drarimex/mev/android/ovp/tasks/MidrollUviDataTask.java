package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.hls.source.StreamStateListener;

/**
 * Downloads the playlist of a midroll ad program. Parses and delivers as NewUviDataTask does,
 * reporting to the StreamStateListener through onNewUviDataMidroll.
 */
public class MidrollUviDataTask extends NewUviDataTask {

    public MidrollUviDataTask(Context context, final StreamStateListener midrollListener) {
        super(context, new ItemCallback() {
            @Override
            public void onItemLoaded(AudioPlaylist result) {
                midrollListener.onNewUviDataMidroll(result);
            }
        });
    }
}
