/*
 * One-shot global-layout callback that shows the given frame layout and sizes the right panel by
 * orientation. In landscape the panel gets the fixed panel width; in any other orientation it
 * takes the width held in the stats container's layout params. It then removes itself, so this
 * sizing runs once per registration.
 */
package com.drarimex.mev.android.ovp.hls;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.views.PanelSizes;

class ShowStatsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HlsPlayerBehaviour owner;
    final FrameLayout layout;

    ShowStatsLayoutListener(HlsPlayerBehaviour hlsPlayerBehaviour, FrameLayout frameLayout) {
        this.owner = hlsPlayerBehaviour;
        this.layout = frameLayout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.setVisibility(View.VISIBLE);
        this.layout.invalidate();
        this.layout.requestLayout();
        // Only landscape uses the fixed panel width; any other orientation copies the stats
        // container width.
        if (DisplayUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            this.owner.activity.findViewById(OvpViewIds.layout_right).getLayoutParams().width = PanelSizes.getRightPanelWidth();
        } else {
            // This copies the params value, not the measured width, so a container whose params
            // hold MATCH_PARENT (-1) passes -1 on to the right panel.
            this.owner.activity.findViewById(OvpViewIds.layout_right).getLayoutParams().width = this.owner.activity.findViewById(OvpViewIds.stats_container_container).getLayoutParams().width;
        }
        // Without the removal, this sizing would run again on every layout pass.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
