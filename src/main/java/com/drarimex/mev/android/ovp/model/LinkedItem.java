/*
 * A content item that also keeps its own code as programCode, plus an owner. Its copies are
 * LinkedItems, and when its title starts with "$" the title translation looks up a series by that
 * code rather than by the title.
 */
package com.drarimex.mev.android.ovp.model;

import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class LinkedItem extends CounterItem {

    private String programCode;
    private String owner;

    public LinkedItem(String code){
        super(code);
        // programCode holds the constructor's code so that findEntry can look it up later.
        this.programCode = code;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    protected ContentItem createInstance(String code){
        return new LinkedItem(code);
    }

    /**
     * Looks up only series, keyed by programCode (the item's code) rather than by the title.
     */
    @Override
    public SubscribableItem findEntry() {
        return DatabaseCache.getSeries(programCode);
    }
}
