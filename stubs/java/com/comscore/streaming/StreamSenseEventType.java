// Stand-in for the comScore SDK's StreamSenseEventType: the kinds of stream events.
package com.comscore.streaming;

public enum StreamSenseEventType {
    BUFFER,
    PLAY,
    PAUSE,
    END,
    CUSTOM
}
