/*
 * Groups the statistic rows shown on one line, with a span value and a flag fixed at construction.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;

import java.util.ArrayList;
import java.util.List;

public class SectionRow {

    private int span;
    private boolean header;
    private List<StatisticRow> items;
    private int maxCount;

    public SectionRow(int span, boolean header) {
        this.span = span;
        this.header = header;
        this.items = new ArrayList<>();
        this.maxCount = 0;

    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span){
        this.span = span;
    }

    public void addItem(StatisticRow item) {
        items.add(item);
        // maxCount keeps the largest item span added, starting from 0: spans 1,3,2 leave 3, and
        // spans of 0 or less leave it at 0.
        if (maxCount < item.getSpan()) {
            maxCount = item.getSpan();
        }
    }

    public boolean isHeader() {
        return header;
    }

    public List<StatisticRow> getItems() {
        return items;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
