package com.drarimex.mev.android.ovp.database.data;

/**
 * min and max are boxed, so null can stand for unset. Nothing checks that min is not above max.
 */
public class RangeItem extends ValueHolder {

    Integer min;
    Integer max;

    /**
     * @param min
     */
    public void setMin(Integer min) {
        this.min = min;
    }

    /**
     * @return the min
     */
    public Integer getMin() {
        return min;
    }

    /**
     * @param max
     */
    public void setMax(Integer max) {
        this.max = max;
    }

    /**
     * @return the max
     */
    public Integer getMax() {
        return max;
    }

    /**
     * @param code the uvi, kept as the value that the entries are looked up by
     */
    public void setCode(String code) {
        setValue(code);
    }

}
