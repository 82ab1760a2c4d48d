/*
 * A SubscribableItem that adds nothing; both constructors only pass their arguments to the
 * parent's.
 */
package com.drarimex.mev.android.ovp.database.data;

public class SimpleCatalogItem extends SubscribableItem {


    public SimpleCatalogItem () {
        super ();
    }

    public SimpleCatalogItem(String code, String desc) {
        super(code, desc);
    }
}
