// Stand-in for the Google Cast framework's RemoteMediaClient: the player of a cast session. No
// session ever starts, so none is ever made; its commands would go nowhere.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Listener> listeners = new ArrayList<>();

    RemoteMediaClient() {
    }

    public void load(MediaInfo mediaInfo, boolean autoplay) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void seek(long position) {
    }

    /**
     * @return null: no receiver reports a status
     */
    public MediaStatus getMediaStatus() {
        return null;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();
    }
}
