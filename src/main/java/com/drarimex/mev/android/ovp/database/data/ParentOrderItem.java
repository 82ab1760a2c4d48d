package com.drarimex.mev.android.ovp.database.data;

import g.a.c_2;

/**
 * A venue of the Venues table: the code of the venue it belongs to and its position in the list.
 */
public class ParentOrderItem extends SubscribableItem {

    private String parent;
    private int order;

    public ParentOrderItem() {
        super();
    }

    public ParentOrderItem(String code, String desc) {
        super(code, desc);
    }

    public String getParent() {
        return parent;
    }

    /**
     * @param parent code of the parent venue
     */
    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getOrder() {
        return order;
    }

    /**
     * @param order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Reads PARENTVENUE and ORDEN, named after their columns. A non-numeric ORDEN leaves the order
     * as it was.
     */
    @Override
    public void readXml(c_2 json) {
        if (json.i("PARENTVENUE")) {
            setParent(json.h("PARENTVENUE"));
        }
        if (json.i("ORDEN")) {
            try {
                setOrder(Integer.parseInt(json.h("ORDEN").trim()));
            } catch (NumberFormatException e) {
                // keeps the previous order
            }
        }
    }

}
