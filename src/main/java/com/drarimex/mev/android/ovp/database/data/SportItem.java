package com.drarimex.mev.android.ovp.database.data;

import g.a.c_2;

/**
 * A row of the Discipline table: a sport, or a discipline of one when the sport flag is off. The
 * code is the two-letter sport code that other codes start with.
 */
public class SportItem extends SubscribableItem implements Comparable<SportItem> {

    private boolean sport = true;
    private int order;
    private String name;

    public SportItem() {
        super();
    }

    public boolean isSport() {
        return sport;
    }

    /**
     * @param sport
     */
    public void setSport(boolean sport) {
        this.sport = sport;
    }

    /**
     * @return true for the entries shown in the sport grids, the sports
     */
    public boolean isEnabled() {
        return isSport();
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
     * @return the name set, or the description when none was set
     */
    @Override
    public String getName() {
        return name != null ? name : getDesc();
    }

    /**
     * @param name the label shown instead of the description
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSportCode() {
        return getCode();
    }

    public String getDisciplineCode() {
        return getCode();
    }

    public String getSportName() {
        return getDesc();
    }

    /**
     * Reads ISSPORT ("1" or "0"), named after its column; the flag stays set when it is missing.
     */
    @Override
    public void readXml(c_2 json) {
        if (json.i("ISSPORT")) {
            setSport("1".equals(json.h("ISSPORT")));
        }
    }

    /**
     * Orders by order, then by name ignoring case.
     */
    @Override
    public int compareTo(SportItem other) {
        if (order != other.getOrder()) {
            return order < other.getOrder() ? -1 : 1;
        }
        String left = getName() == null ? "" : getName();
        String right = other.getName() == null ? "" : other.getName();
        return left.compareToIgnoreCase(right);
    }

}
