package com.drarimex.mev.android.ovp.database.data;

/**
 * A single text value, as a row of the Forbidden table (a uvi).
 */
public class ValueHolder extends BaseEntity {

    private String value;

    public ValueHolder() {
        super();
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

}
