/*
 * Groups a named section with its item and tag value lists. Both list holders are created with the
 * section and keep a reference back to it, and neither can be replaced.
 */
package com.drarimex.mev.android.ovp.model;

public class Section {

    private SectionItems items = new SectionItems(this);

    private SectionTags tags = new SectionTags(this);

    private String name;

    public SectionItems getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SectionTags getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }
}
