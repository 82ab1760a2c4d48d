package com.drarimex.mev.android.ovp.database.data;

/**
 * A label of the Labels table: the text (description) shown for a label code.
 */
public class BasicListItem extends SubscribableItem {

    public BasicListItem() {
        super();
    }

}
