package com.drarimex.mev.android.ovp.database.data;

/**
 * A pair of strings, as a row of the DisciplineDay table: discipline (first) and day (second).
 */
public class StringPair extends BaseEntity {

    private String first;
    private String second;

    public StringPair() {
        super();
    }

    public StringPair(String first, String second) {
        this();
        this.first = first;
        this.second = second;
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

}
