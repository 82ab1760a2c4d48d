/*
 * Named group of statistic tables, flagged as main or not, with a showAll flag set at
 * construction. addTable records each table in a map by key and appends the key to a list, so the
 * list keeps an insertion order that the map does not.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticSection implements Serializable {
    private String name;
    private boolean main;
    private boolean showAll; 
    private Map<String,StatisticTable> tables;
    private List<String> keys;
    
    public StatisticSection(String name, boolean main, boolean showAll) {
        super();
        this.tables = new HashMap<String, StatisticTable>();
        this.keys = new ArrayList<String>();
        this.name = name;
        this.main = main;
        this.showAll = showAll;
    }
    public void addTable(StatisticTable table) {
        // A repeated table key replaces the map entry but is appended to the key list again, so
        // the key list can hold duplicates.
        this.tables.put(table.getKey(), table);
        this.keys.add(table.getKey());
    }
    public void setMain(boolean main) {
        this.main = main;
    }
    public boolean isMain() {
        return main;
    }
    public String getName() {
        return name;
    }
    public Map<String,StatisticTable> getTables() {
        return tables;
    }
    public List<String> getKeys() {
        return keys;
    }
    

}
