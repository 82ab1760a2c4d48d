/*
 * Forwards clicks on the GPS map toggle to the owning StatsPanel's onToggleClick, which shows or
 * hides the map.
 */
package com.drarimex.mev.android.ovp.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final StatsPanel statsPanel;

    ToggleClickListener(StatsPanel statsPanel) {
        this.statsPanel = statsPanel;
    }

    @Override
    public void onClick(View v) {
        this.statsPanel.onToggleClick(v);
    }
}
