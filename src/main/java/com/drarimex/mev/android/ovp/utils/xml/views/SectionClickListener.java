/*
 * Forwards a row click to the data view held by the adapter, passing the stored id, which
 * dispatchClick parses as an "#action.target" link, with the clicked row.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.view.View;

import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;

class SectionClickListener implements View.OnClickListener {

    final StatisticsRowAdapter adapter;
    final String sectionId;
    final StatisticRow item;

    SectionClickListener(StatisticsRowAdapter adapter, String sectionId, StatisticRow item) {
        this.adapter = adapter;
        this.sectionId = sectionId;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.dataView.dispatchClick(sectionId, item);
    }
}
