package com.drarimex.mev.android.ovp.database.data;

/**
 * A video series of the Videos table: code and description only.
 */
public class SimpleListItem extends SubscribableItem {

    public SimpleListItem() {
        super();
    }

}
