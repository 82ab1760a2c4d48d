package com.drarimex.mev.android.ovp.database.data;

/**
 * A layout of the Layout table: venue (first), image (second), name (third) and legend (fourth).
 */
public class QuadRecord extends BaseEntity {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public QuadRecord() {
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

    public String getFourth() {
        return fourth;
    }

    /**
     * @param fourth
     */
    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    /**
     * @return the layout name, the third value
     */
    public String getName() {
        return third;
    }

}
