package com.drarimex.mev.android.ovp.database.data;

/**
 * A head-to-head entry of the H2H table: one text value.
 */
public class TextHolder extends BaseEntity {

    private String text;

    public TextHolder() {
        super();
    }

    public String getText() {
        return text;
    }

    /**
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

}
