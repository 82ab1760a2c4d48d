/*
 * Switches the owner to the pin position tab: selects its button, deselects course guide, then
 * rebinds the hole buttons' listeners.
 */
package com.drarimex.mev.android.ovp.views;

import android.view.View;

class GolfRightViewPinTabListener implements View.OnClickListener {

    final GolfRightView owner;

    GolfRightViewPinTabListener(GolfRightView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.pinPositionButton.setSelected(true);
        owner.courseGuideButton.setSelected(false);
        owner.bindButtonHoleListeners();
    }
}
