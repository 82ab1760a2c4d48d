/*
 * Handles a hole button: with a course selected, sends the item or the tag at this index to the
 * owner's listener, labelled course_guide or pin_position by whichever tab is selected; otherwise
 * does nothing.
 */
package com.drarimex.mev.android.ovp.views;

import android.view.View;

class GolfRightViewHoleListener implements View.OnClickListener {

    final GolfRightView owner;
    final int index;

    GolfRightViewHoleListener(GolfRightView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectedCourse != null) {
            if (owner.courseGuideButton.isSelected()) {
                owner.listener.onPair(owner.selectedCourse.getItems().getValues().get(index), "course_guide");
            } else if (owner.pinPositionButton.isSelected()) {
                owner.listener.onPair(owner.selectedCourse.getTags().getValues().get(index), "pin_position");
            }
        }
    }
}
