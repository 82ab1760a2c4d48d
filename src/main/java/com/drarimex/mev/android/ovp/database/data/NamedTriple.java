package com.drarimex.mev.android.ovp.database.data;

/**
 * An information entry of the Information table: venue (first), image (second) and the
 * generic information text (third), which is also its name in lists.
 */
public class NamedTriple extends TripleRecord {

    public NamedTriple() {
        super();
    }

    /**
     * @return the text shown in lists, the third value
     */
    public String getName() {
        return getThird();
    }

}
