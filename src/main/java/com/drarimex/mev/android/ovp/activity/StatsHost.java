/*
 * Contract the stats panel uses to call back into its host: checking and clicking stat buttons,
 * loading statistics, and reaching the player activity.
 */
package com.drarimex.mev.android.ovp.activity;

import android.view.View;

import com.drarimex.mev.android.ovp.tasks.PrintableDataTask;

public interface StatsHost {
    void checkStatButton(int button);
    void clickStatButton(View view);
    void loadStatistic(String statId, String url, PrintableDataTask task, boolean force);
    void loadStatistics(String[] data);
    ExoPlayerHLSActivity getActivity2();
}
