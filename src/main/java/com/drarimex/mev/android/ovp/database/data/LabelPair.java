package com.drarimex.mev.android.ovp.database.data;

/**
 * A hashtag of the HashTags table: the RSC key (label) and its hashtag (caption).
 */
public class LabelPair extends BaseEntity {

    private String label;
    private String caption;

    public LabelPair() {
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

    public String getCaption() {
        return caption;
    }

    /**
     * @param caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

}
