/*
 * Handles the skip-ad button by reporting an ad end to analytics, with a null first argument and
 * 0, and then asking the owner to hide the midroll with true.
 */
package com.drarimex.mev.android.ovp.hls;

import android.view.View;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;

class SkipAdClickListener implements View.OnClickListener {
    final HlsPlayerBehaviour owner;

    SkipAdClickListener(HlsPlayerBehaviour hlsPlayerBehaviour) {
        this.owner = hlsPlayerBehaviour;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.sendEndAd(null, 0, true, false, false, true);
        this.owner.hideMidroll(true);
    }
}
