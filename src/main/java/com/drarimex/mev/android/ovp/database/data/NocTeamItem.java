package com.drarimex.mev.android.ovp.database.data;

import g.a.c_2;

/**
 * A row of the Country table. Only entries flagged as NOC are shown in the country grid; the grid
 * sorts them by name.
 */
public class NocTeamItem extends SubscribableItem implements Comparable<NocTeamItem> {

    private boolean noc = true;

    public NocTeamItem() {
        super();
    }

    public boolean isNoc() {
        return noc;
    }

    /**
     * @param noc
     */
    public void setNoc(boolean noc) {
        this.noc = noc;
    }

    /**
     * @return true for the entries shown in the country grid, the NOCs
     */
    public boolean isEnabled() {
        return isNoc();
    }

    /**
     * Reads ISNOC ("1" or "0"), named after its column; the flag stays set when it is missing.
     */
    @Override
    public void readXml(c_2 json) {
        if (json.i("ISNOC")) {
            setNoc("1".equals(json.h("ISNOC")));
        }
    }

    /**
     * Orders by name ignoring case; a missing name sorts first.
     */
    @Override
    public int compareTo(NocTeamItem other) {
        String left = getName() == null ? "" : getName();
        String right = other.getName() == null ? "" : other.getName();
        return left.compareToIgnoreCase(right);
    }

}
