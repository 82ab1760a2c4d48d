/*
 * One-shot global-layout callback that makes the given frame layout visible and requests a redraw
 * and relayout. It then sets the right panel's width to the fixed panel size and unregisters
 * itself.
 */
package com.drarimex.mev.android.ovp.hls;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.views.PanelSizes;

class ShowRightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HlsPlayerBehaviour owner;
    final FrameLayout layout;

    ShowRightLayoutListener(HlsPlayerBehaviour hlsPlayerBehaviour, FrameLayout frameLayout) {
        this.owner = hlsPlayerBehaviour;
        this.layout = frameLayout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.setVisibility(View.VISIBLE);
        this.layout.invalidate();
        this.layout.requestLayout();
        // Only the width field of the right panel's existing layout params is changed; its height
        // and other params stay as they were.
        this.owner.activity.findViewById(OvpViewIds.layout_right).getLayoutParams().width = PanelSizes.getRightPanelWidth();
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
