/*
 * One-shot global-layout callback that hides the given frame layout, then requests a redraw and a
 * relayout. It unregisters itself afterwards, so it acts on only one layout pass.
 */
package com.drarimex.mev.android.ovp.hls;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class CollapseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HlsPlayerBehaviour owner;
    final FrameLayout layout;

    CollapseLayoutListener(HlsPlayerBehaviour hlsPlayerBehaviour, FrameLayout frameLayout) {
        this.owner = hlsPlayerBehaviour;
        this.layout = frameLayout;
    }

    @Override
    public void onGlobalLayout() {
        this.layout.setVisibility(View.GONE);
        this.layout.invalidate();
        this.layout.requestLayout();
        // Without this removal, every later layout pass would hide the layout again.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
