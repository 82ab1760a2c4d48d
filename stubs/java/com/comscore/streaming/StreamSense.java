// Stand-in for the comScore SDK's StreamSense: stream labels and events are accepted and nothing
// is ever sent.
package com.comscore.streaming;

import java.util.Map;

public class StreamSense {
    private final Clip clip = new Clip();

    public void setLabel(String name, String value) {
    }

    public void setPlaylist(Map<String, String> labels) {
    }

    public void setClip(Map<String, String> labels) {
    }

    public Clip getClip() {
        return clip;
    }

    public void notify(StreamSenseEventType type, long position) {
    }

    public void notify(StreamSenseEventType type, Map<String, String> labels, long position) {
    }

    public static class Clip {
        public void setLabel(String name, String value) {
        }
    }
}
