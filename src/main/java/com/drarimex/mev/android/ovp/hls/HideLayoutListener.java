/*
 * One-shot global-layout callback that hides the given frame layout, then requests a redraw and a
 * relayout. It removes itself afterwards, so it acts on a single layout pass.
 */
package com.drarimex.mev.android.ovp.hls;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class HideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HlsPlayerBehaviour owner;
    final FrameLayout layout;

    HideLayoutListener(HlsPlayerBehaviour hlsPlayerBehaviour, FrameLayout frameLayout) {
        this.owner = hlsPlayerBehaviour;
        this.layout = frameLayout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.setVisibility(View.GONE);
        this.layout.invalidate();
        this.layout.requestLayout();
        // Removing the listener stops it from hiding the layout again on each later layout pass.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
