package com.drarimex.mev.android.ovp.database.data;

import java.io.Serializable;

/**
 * A search kept as a button of the search screen: the key searched, the text and icon shown,
 * and its type (0 for a search without icon).
 */
public class SavedSearch implements Serializable {

    private String searchKey;
    private String text;
    private int icon;
    private int type;

    public SavedSearch(String searchKey, String text, int icon, int type) {
        super();
        this.searchKey = searchKey;
        this.text = text;
        this.icon = icon;
        this.type = type;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

}
