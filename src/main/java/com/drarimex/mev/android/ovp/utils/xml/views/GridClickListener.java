/*
 * Click handler for grid cells whose target has the form destination.property. #bio opens an
 * athlete detail and #uvi selects a stat. #screen either re-renders another section of the grid's
 * current statistics in place or asks the listener to reload a different screen. A target with no
 * dot, or with its dot at index 0, is ignored.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticSection;

class GridClickListener implements View.OnClickListener {
	final String target;

	final StatisticsGridView gridView;

	GridClickListener(StatisticsGridView gridView, String target) {
		this.gridView = gridView;
		this.target = target;
	}

	@Override
	public void onClick(View v) {

		Log.d(StatisticsGridView.TAG, "+++++++++++++onClick " + target + " "
				+ target.indexOf("."));

		int index = target.indexOf(".");
		if (index > 0) {
			String prop = target.substring(index + 1);
			String destination = target.substring(0, index);

			Log.d( StatisticsGridView.TAG, "+++++++++++++onClick destination "
							+ destination + " " + prop + " "
							+ prop.contains("@"));

			switch (destination) {
				case "#bio": {
					gridView.listener.openAthleteDetail(prop);
					break;
				}
				case "#uvi": {
					gridView.listener.onStatSelected(prop);
					break;
				}
				case "#screen": {
					String sectionId = null;
					// A #screen property may carry a section after @, so "X@Y" gives prop "X" and
					// sectionId "Y". An @ at index 0 is left inside prop.
					if (prop.indexOf("@") > 0) {
						sectionId = prop.substring(prop.indexOf("@") + 1);
						prop = prop.substring(0, prop.indexOf("@"));
					}
					PrintableStatistics statistics = (PrintableStatistics) gridView
							.getStatistics();

					if (prop.equals(statistics.getName()) && sectionId == null) {
						sectionId = statistics.getCurrentSection().getName();
					}
					Log.d(StatisticsGridView.TAG,
										"+++++++++++++onClick sectionId "
												+ sectionId + ", screenId" + prop
												+ ", statsId "
												+ statistics.getName());
					// Same screen with a different section re-renders the grid in place, and the
					// same screen with the same section does nothing. A different screen goes to
					// reloadStats, where sectionId may be null.
					if (prop.equals(statistics.getName())
							&& !sectionId.equals(gridView.statisticTitle)) {
						StatisticSection toShow = statistics
								.getSection(sectionId);

						gridView.reset();
						gridView.renderAll(toShow);
					} else {
						if (!prop.equals(statistics.getName())) {
							gridView.listener.reloadStats(prop, sectionId);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}
}
