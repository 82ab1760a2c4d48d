package com.drarimex.mev.android.ovp.database.data;

/**
 * A document of the Documents table: venue (first), name (second) and file (third).
 */
public class TripleRecord extends BaseEntity {

    private String first;
    private String second;
    private String third;

    public TripleRecord() {
        super();
    }

    public String getFirst() {
        return first;
    }

    /**
     * @param first
     */
    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    /**
     * @param second
     */
    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    /**
     * @param third
     */
    public void setThird(String third) {
        this.third = third;
    }

}
