package com.drarimex.mev.android.ovp.database.data;

/**
 * An information entry of the Information table: venue (first), image (second) and the
 * generic information text (third), which is also its name in lists.
 */
public class NamedTriple extends BaseEntity {

    private String first;
    private String second;
    private String third;

    public NamedTriple() {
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

    /**
     * @return the text shown in lists, the third value
     */
    public String getName() {
        return third;
    }

}
