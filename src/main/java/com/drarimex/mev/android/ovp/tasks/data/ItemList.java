/*
 * Holds an ordered list of ListingItem objects built from link strings, using the DatabaseCache
 * entry when one exists.
 */
package com.drarimex.mev.android.ovp.tasks.data;

import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Data class that stores a list of simple items.
 */
public class ItemList {
    private List<ListingItem> items = new ArrayList<ListingItem>();

    public ItemList() {

    }

    public List<ListingItem> getItems() {
        return items;
    }

    /**
     * line is the insert position and must lie between 0 and the current size, or ArrayList.add
     * throws IndexOutOfBoundsException. On an empty list only 0 works.
     */
    public void addItem(int line, String linkTo) {
        ListingItem item = DatabaseCache.getItem(linkTo);
        if (item == null) {
            // An uncached link gets a new ListingItem with linkTo as both constructor arguments
            // and type "A".
            item = new ListingItem(linkTo, linkTo);
            item.setType("A");
        }
        items.add(line, item);
    }

}
