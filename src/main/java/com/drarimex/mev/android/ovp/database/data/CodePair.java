package com.drarimex.mev.android.ovp.database.data;

/**
 * An ads RSC row of the AdsRSC table: the ad key (uvi), the value (rsc) and an extra
 * value (broadcaster).
 */
public class CodePair extends BaseEntity {

    private String key;
    private String value;
    private String extra;

    public CodePair(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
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

    public String getExtra() {
        return extra;
    }

    /**
     * @param extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

}
