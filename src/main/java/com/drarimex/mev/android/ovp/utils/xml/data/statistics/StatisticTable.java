/*
 * Table of statistic rows indexed by int, with a column count fixed at construction and a
 * visibility flag that starts true.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatisticTable implements Serializable {   
    private String key;    
    private Map<Integer,StatisticRow> rows;
    private int columns;
    private boolean visible = true;
    
    public StatisticTable(String key, int columns) {
        super();
        this.key = key;
        this.columns = columns;
        this.rows = new HashMap<Integer, StatisticRow>();
    }

    public Map<Integer,StatisticRow> getRows() {
        return rows;
    }
    
    public void addRow(StatisticRow row) {
        // The row key must parse as an int or this throws NumberFormatException. A repeated key
        // replaces the earlier row, and iterating the map does not follow key order.
        this.rows.put(Integer.parseInt(row.getKey()), row);
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public int getColumns() {
        return columns;
    }

    public String getKey() {
        return key;
    }

    public boolean isVisible() {
        return visible;
    }
}
