/*
 * One-shot layout listener that marks the owner's course guide button selected and redraws it,
 * then unregisters so later layout passes leave the selection alone.
 */
package com.drarimex.mev.android.ovp.views;

import android.view.ViewTreeObserver;

class GolfRightViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GolfRightView owner;

    GolfRightViewLayoutListener(GolfRightView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {

        owner.courseGuideButton.setSelected(true);
        owner.courseGuideButton.invalidate();
        owner.courseGuideButton.requestLayout();
        owner.courseGuideButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
