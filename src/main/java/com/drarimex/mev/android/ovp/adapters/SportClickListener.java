package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.database.data.NocTeamItem;
import com.drarimex.mev.android.ovp.database.data.SportItem;

/**
 * On tap, reports the code and position to the adapter's callback, then moves grid selection to
 * this tile. selectedSport is not changed here.
 * Built with a SportsAdapter instead, it stores the upper-cased code as the selection and redraws
 * all rows, then notifies the listener if one is set.
 */
class SportClickListener implements View.OnClickListener {
    final SportGridAdapter adapter;
    final NocTeamItem sport;
    final int position;
    final GridView gridView;
    final SportsAdapter sportsAdapter;
    final SportItem sportItem;

    SportClickListener(SportGridAdapter adapter, NocTeamItem sport, int position, GridView gridView) {
        this.adapter = adapter;
        this.sport = sport;
        this.position = position;
        this.gridView = gridView;
        this.sportsAdapter = null;
        this.sportItem = null;
    }

    SportClickListener(SportsAdapter adapter, SportItem sport) {

        this.adapter = null;
        this.sport = null;
        this.position = -1;
        this.gridView = null;
        this.sportsAdapter = adapter;
        this.sportItem = sport;
    }

    /**
     * In the SportsAdapter role a null sport code throws.
     */
    @Override
    public void onClick(View view) {
        if (sportsAdapter != null) {
            sportsAdapter.selectedSport = sportItem.getSportCode().toUpperCase();
            sportsAdapter.notifyDataSetChanged();
            if (sportsAdapter.listener != null) {

                sportsAdapter.listener.onString(sportItem.getSportCode().toUpperCase());
            }
            return;
        }

        adapter.notifySportSelected(sport.getCode(), position);
        gridView.setSelection(position);
        gridView.requestFocusFromTouch();
    }
}
