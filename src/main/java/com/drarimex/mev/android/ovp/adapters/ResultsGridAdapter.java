package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;

import com.drarimex.mev.android.ovp.listeners.ItemListener;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

/**
 * Adapter of the search result grid. Each result is bound in the given item style (the layout
 * type of VideoSummary, 5 for search results). Until setShowAll(false) is called every result is
 * listed; after it only the first {@link #PREVIEW_COUNT}.
 */
public class ResultsGridAdapter extends PrintableElementAdapter {

    /** Results listed when not all are shown */
    public static final int PREVIEW_COUNT = 3;

    private boolean showAll = true;

    public ResultsGridAdapter(Context context, ItemListener listener, List<PrintableElement> results) {
        super(context, listener, results);
    }

    /**
     * @param itemStyle layout type the results are bound with
     */
    public void setItemStyle(int itemStyle) {
        setColumns(itemStyle);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        return showAll ? super.getCount() : Math.min(PREVIEW_COUNT, super.getCount());
    }
}
