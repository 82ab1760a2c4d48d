/*
 * Printable data whose view is the list timeline layout, inflated anew on each createView call.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import android.content.Context;
import android.view.LayoutInflater;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

public class PrintableList extends PrintableData {

    @Override
    protected AbstractStatisticsView createView(Context context, StatsPanel parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root leaves the view without parent layout params, and the cast throws
        // ClassCastException if the layout's root is not an AbstractStatisticsView.
        return (AbstractStatisticsView) inflater.inflate(getLayoutId(), null);
    }

    public int getLayoutId() {
        return LayoutIds.list_timeline;
    }

}
