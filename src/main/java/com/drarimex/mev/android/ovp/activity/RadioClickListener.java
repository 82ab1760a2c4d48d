/*
 * Forwards clicks on each stat radio button created by StatsPanel.rebuildStats to that panel's
 * onRadioClicked.
 */
package com.drarimex.mev.android.ovp.activity;

import android.view.View;

class RadioClickListener implements View.OnClickListener {

    final StatsPanel statsPanel;

    RadioClickListener(StatsPanel statsPanel) {
        this.statsPanel = statsPanel;
    }

    @Override
    public void onClick(View v) {
        this.statsPanel.onRadioClicked(v);
    }
}
