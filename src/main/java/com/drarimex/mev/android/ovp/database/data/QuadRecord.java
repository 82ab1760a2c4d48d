package com.drarimex.mev.android.ovp.database.data;

/**
 * A layout of the Layout table: venue (first), image (second), name (third) and legend (fourth).
 */
public class QuadRecord extends NamedTriple {

    private String fourth;

    public QuadRecord() {
        super();
    }

    public String getFourth() {
        return fourth;
    }

    /**
     * @param fourth
     */
    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

}
