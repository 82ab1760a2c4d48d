package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * An audio track of a playlist: its key (language code) and its main and alternate urls.
 */
public class TrackData implements Serializable {

    private String key;
    private String url;
    private String altUrl;

    public TrackData(String key) {
        super();
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getAltUrl() {
        return altUrl;
    }

    /**
     * @param altUrl
     */
    public void setAltUrl(String altUrl) {
        this.altUrl = altUrl;
    }

}
