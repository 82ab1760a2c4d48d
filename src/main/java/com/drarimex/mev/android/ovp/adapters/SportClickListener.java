package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.database.data.NocTeamItem;

/**
 * On tap, reports the code and position to the adapter's callback, then moves grid selection to
 * this tile. selectedSport is not changed here.
 */
class SportClickListener implements View.OnClickListener {
    final SportGridAdapter adapter;
    final NocTeamItem sport;
    final int position;
    final GridView gridView;

    SportClickListener(SportGridAdapter adapter, NocTeamItem sport, int position, GridView gridView) {
        this.adapter = adapter;
        this.sport = sport;
        this.position = position;
        this.gridView = gridView;
    }

    @Override
    public void onClick(View view) {

        adapter.notifySportSelected(sport.getCode(), position);
        gridView.setSelection(position);
        gridView.requestFocusFromTouch();
    }
}
