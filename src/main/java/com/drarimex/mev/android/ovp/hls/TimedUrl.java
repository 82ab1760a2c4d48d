/*
 * Mutable holder pairing a URL with long start and end values. The setters store each value as
 * given. The url field is package-visible, while start and end are reached only through accessors.
 */
package com.drarimex.mev.android.ovp.hls;

public class TimedUrl {
    private long end;
    String url;
    private long start;

    public long getStart() {
        return this.start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getUrl() {
        return this.url;
    }
}
