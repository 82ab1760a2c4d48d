/*
 * Carries one entry's text values: title, subtitle, description, date, time, sport, status and the
 * link and picture urls. Each setter stores its argument unchanged and each getter returns it. No
 * field depends on another and no call order is needed, and a field that was never set reads as
 * null.
 */
package com.drarimex.mev.android.ovp.database.data;

/**
 * A live channel of the Channels table, as read from the live schedule XML.
 */
public class ContentItem extends BaseEntity {

    private String title;
    private String subtitle;
    private String description;
    /**
     * Date and time are two separate strings that are never parsed, so whatever format the source
     * gives is kept, and this class implies no ordering or validity check on them.
     */
    private String date;
    private String time;
    private String sport;
    private String status;
    /**
     * Both urls are stored as text without being checked or resolved, so callers must handle a
     * null or malformed value themselves.
     */
    private String url;
    private String imageUrl;

    public ContentItem() {
        super();
    }

    public String getTitle() {
        return title;
    }

    /**
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @param subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    /**
     * @param date
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    /**
     * @param time
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getSport() {
        return sport;
    }

    /**
     * @param sport
     */
    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getStatus() {
        return status;
    }

    /**
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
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

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
