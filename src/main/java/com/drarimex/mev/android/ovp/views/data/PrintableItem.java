/*
 * Base data holder for list and grid items, identified by its integer id alone. equals, hashCode
 * and compareTo all go through the id. Two items with the same id but different titles therefore
 * count as equal, and sorted collections order items by ascending id.
 */
package com.drarimex.mev.android.ovp.views.data;

import java.io.Serializable;

/**
 * Printable element identified and ordered by its id.
 * 
 */
public class PrintableItem implements Serializable, Comparable {
	
    private int id;
	private int order;
	private String extra;
    private String title;
    private String info;
    private String subtitle;
    private String detail;
    
    public PrintableItem(int id, String title, String subtitle) {
	    super();
	    this.id = id;
	    this.title = title;
	    this.subtitle = subtitle;
    }
    
    public PrintableItem(int id, String title, String info, String detail) {
	    super();
	    this.id = id;
	    this.title = title;
	    this.info = info;
	    this.detail = detail;
    }

    /**
     * Integer.compareTo gets the sign without subtracting, so extreme ids still compare correctly;
     * for example, Integer.MIN_VALUE against 1 gives a negative result.
     */
    public int compareId(PrintableItem item) {
    	return Integer.valueOf(id).compareTo(item.getId());
    }

    public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public int compareTo(Object obj) {
		// Comparing with anything that is not a PrintableItem throws ClassCastException.
		PrintableItem item = (PrintableItem) obj; 
		return compareId(item);
	}
	
	public String getTitle() {
    	return title;
    }
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj != null
			&& obj instanceof PrintableItem
			&& compareId((PrintableItem) obj) == 0;
	}
	
	@Override
	public int hashCode() {
		return id;
	}
	
	public String getSubtitle() {
	    return subtitle;
    }

	public int getId() {
	    return id;
    }
	
	public String getExtra() {
	    return extra;
    }
	
	public String getDetail() {
		return detail;
	}

	public int getOrder() {
		return order;
	}

}
