package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * A video stream of a unit: label (HDS stream) and value (HLS stream) with their flags, and the
 * playlist urls, start time and signing of the stream being played.
 */
public class SettingsItem implements Serializable {

    private String label;
    private String value;
    private boolean hidden;
    private boolean selected;
    private String url;
    private String altUrl;
    private String startTime;
    private boolean unsigned;

    public SettingsItem() {
        super();
    }

    public String getLabel() {
        return label;
    }

    /**
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    /**
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * @param hidden
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public String getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isUnsigned() {
        return unsigned;
    }

    /**
     * @param unsigned
     */
    public void setUnsigned(boolean unsigned) {
        this.unsigned = unsigned;
    }

}
