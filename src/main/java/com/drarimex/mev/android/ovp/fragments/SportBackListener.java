package com.drarimex.mev.android.ovp.fragments;

import android.view.View;

/**
 * Back handler that returns to the sports grid at the position this schedule was opened from.
 */
class SportBackListener implements View.OnClickListener {
    final int discipline;
    final SportScheduleFragment sportSchedule;

    SportBackListener(SportScheduleFragment sportSchedule1, int i) {
        this.sportSchedule = sportSchedule1;
        this.discipline = i;
    }

    @Override
    public void onClick(View view) {
        sportSchedule.openDiscipline(discipline);
    }

}
