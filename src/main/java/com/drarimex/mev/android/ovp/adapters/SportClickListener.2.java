package com.drarimex.mev.android.ovp.adapters;

import android.view.View;

import com.drarimex.mev.android.ovp.database.data.SportItem;

class SportClickListener implements View.OnClickListener {

    final SportsAdapter adapter;
    final SportItem sport;

    SportClickListener(SportsAdapter adapter, SportItem sport) {

        this.adapter = adapter;
        this.sport = sport;
    }

    /**
     * Stores the upper-cased code as the selection and redraws all rows, then notifies the
     * listener if one is set. A null sport code throws.
     */
    @Override
    public void onClick(View v) {


        adapter.selectedSport = sport.getSportCode().toUpperCase();
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {

            adapter.listener.onString(sport.getSportCode().toUpperCase());
        }

    }

}
