package com.drarimex.mev.android.ovp.hls.source;

import android.content.Context;

/**
 * A MediaSource for a stream URL: it keeps the context, the channel name ("video", "audio") that
 * names the stream's data source, and the URL.
 */
public abstract class MediaSourceBase implements MediaSource {

    protected final Context context;
    protected final String channelName;
    protected final String url;

    protected MediaSourceBase(Context context, String channelName, String url) {
        this.context = context;
        this.channelName = channelName;
        this.url = url;
    }
}
