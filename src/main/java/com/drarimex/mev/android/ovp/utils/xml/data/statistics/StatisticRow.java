/*
 * One row of a statistics table: key, label and extra text, plus cells indexed by int and a column
 * span taken from cell labels. addCell stores each cell under its parsed key and, while the span
 * is still 1, lets that cell's label set a new span.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import android.util.Log;

import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatisticRow implements Serializable {
    private static final String TAG = StatisticRow.class.getSimpleName();
    private String key;
    private String label;
    private String extra;
    private String id;
    private boolean complete = false;
    /**
     * Keyed by the parsed cell key; HashMap iteration order is not key order.
     */
    private Map<Integer, StatisticCell> cells;
    private int span = 1;
    
    
    public StatisticRow(String key, String label, String extra) {
        super();
        this.key = key;
        this.label = label;
        this.extra = extra;
        this.cells = new HashMap<Integer, StatisticCell>();
    }

    public Map<Integer, StatisticCell> getCells() {
        return cells;
    }

    public void addCell(StatisticCell cell) {
        // Integer.parseInt throws NumberFormatException for a non-numeric key before anything is
        // stored; a repeated key replaces the earlier cell.
        this.cells.put(Integer.parseInt(cell.getKey()), cell);
        // Only a span of 1 can change, so the first label that sets a larger span keeps it. Labels
        // "3" then "2" give span 3, "0" is raised to 1, and "abc" is logged and leaves 1.
        if(span<=1){
            this.span = 1;
            if (!AppUtils.isBlank(cell.getLabel())) {
                try {
                    this.span = Integer.parseInt(cell.getLabel());
                    if (span < 1) {
                        span = 1;
                    }
                } catch (Exception e) {
                    Log.w(TAG,"error on addCell",e);
                }
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public int getSpan() {
        return span;
    }

    
    
}
