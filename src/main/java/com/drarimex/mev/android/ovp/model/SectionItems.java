/*
 * Wraps the item values of one Section: an empty list created with its owner and returned as the
 * stored list, so callers fill it in place.
 */
package com.drarimex.mev.android.ovp.model;

import java.util.ArrayList;
import java.util.List;

public class SectionItems {

    final Section owner;
    private List<String> values;

    public SectionItems(Section owner) {
        this.owner = owner;
        this.values =  new ArrayList<String>();
    }

    public List<String> getValues() {
        return values;
    }
}
