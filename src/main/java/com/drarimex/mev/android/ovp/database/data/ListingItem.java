package com.drarimex.mev.android.ovp.database.data;

import g.a.c_2;

/**
 * An athlete or a team of the Athletes table, with its NOC, short description and type. Teams
 * are subscribed in the "ListTeams" set, athletes in "ListAthletes".
 */
public class ListingItem extends SubscribableItem {

    /**
     * Type of the team entries; any other type is an athlete.
     */
    public static final String TYPE_TEAM = "T";

    private String noc;
    private String shortDesc;
    private String type;

    public ListingItem() {
        super();
    }

    public ListingItem(String code, String desc) {
        super(code, desc);
    }

    public String getNoc() {
        return noc;
    }

    /**
     * @param noc
     */
    public void setNoc(String noc) {
        this.noc = noc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    /**
     * @param shortDesc
     */
    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getType() {
        return type;
    }

    /**
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    public boolean isTeam() {
        return TYPE_TEAM.equals(type);
    }

    @Override
    public String getCategory() {
        return isTeam() ? "ListTeams" : "ListAthletes";
    }

    /**
     * Reads NOC, SDESC and TYPE, named after the columns they are stored in.
     */
    @Override
    public void readXml(c_2 json) {
        if (json.i("NOC")) {
            setNoc(json.h("NOC"));
        }
        if (json.i("SDESC")) {
            setShortDesc(json.h("SDESC"));
        }
        if (json.i("TYPE")) {
            setType(json.h("TYPE"));
        }
    }

}
