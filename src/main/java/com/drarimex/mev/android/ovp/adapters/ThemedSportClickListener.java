/*
 * Toggles a sport tile on tap, based on whether AppPreferences marks its upper-cased key as
 * selected. A selected key is reported through notifyListenerSelected and its topic may be
 * unsubscribed; otherwise the item code goes through notifyListenerChanged and the topic may be
 * subscribed. Topic changes run only when the adapter tracks events and full notifications are
 * off. Once either branch is done, the grid is redrawn so tiles re-read the preference.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.services.SnsTopicManager;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

class ThemedSportClickListener implements View.OnClickListener {
    final ThemedSportAdapter adapter;
    final String sportKey;
    final SportItem sport;
    final GridView gridView;

    ThemedSportClickListener(ThemedSportAdapter adapter, String sportKey,
    		SportItem sport, GridView gridView) {
        this.adapter = adapter;
        this.sportKey = sportKey;
        this.sport = sport;
        this.gridView = gridView;
    }

	@Override
	public void onClick(View view) {
		if (AppPreferences.isSportSelected(adapter.context, sportKey.toUpperCase())) {
			adapter.notifyListenerSelected(sportKey.toUpperCase());
			if (adapter.trackEvents && !AppConfig.isFullNotificationsEnabled()) {
				SnsTopicManager.unsubscribeTopic(adapter.context, sportKey.toUpperCase());
			}
		} else {
			// Passes the item's code as stored, not the upper-cased key used elsewhere in this
			// method.
			adapter.notifyListenerChanged(sport.getCode());
			if (adapter.trackEvents && !AppConfig.isFullNotificationsEnabled()) {
				SnsTopicManager.subscribeTopic(adapter.context, sportKey.toUpperCase());
			}
		}

		gridView.requestFocusFromTouch();
		// Redraws after the callbacks, so tile colors reflect whatever selection state they left
		// behind.
		adapter.notifyDataSetChanged();
	}
}
