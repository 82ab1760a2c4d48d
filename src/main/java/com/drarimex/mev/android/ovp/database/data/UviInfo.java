package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * The resolved urls of a uvi, with the start and end of the part to play.
 */
public class UviInfo implements Serializable {

    private String url;
    private String alternateUrl;
    private String start;
    private String end;

    public UviInfo() {
        super();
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

    public String getAlternateUrl() {
        return alternateUrl;
    }

    /**
     * @param alternateUrl
     */
    public void setAlternateUrl(String alternateUrl) {
        this.alternateUrl = alternateUrl;
    }

    public String getStart() {
        return start;
    }

    /**
     * @param start
     */
    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    /**
     * @param end
     */
    public void setEnd(String end) {
        this.end = end;
    }

}
