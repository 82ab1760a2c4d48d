/*
 * Switches the owner to the course guide tab: selects its button, deselects pin position, then
 * rebinds the hole buttons' listeners.
 */
package com.drarimex.mev.android.ovp.views;

import android.view.View;

class GolfRightViewCourseTabListener implements View.OnClickListener {

    final GolfRightView owner;

    GolfRightViewCourseTabListener(GolfRightView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.courseGuideButton.setSelected(true);
        owner.pinPositionButton.setSelected(false);
        owner.bindButtonHoleListeners();

    }
}
