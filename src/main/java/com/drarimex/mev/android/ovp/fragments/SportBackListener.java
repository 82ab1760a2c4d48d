/*
 * Click handler for the sport schedule's back button: it passes the grid position captured at
 * construction to openDiscipline, which shows the sport selection screen.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.view.View;

class SportBackListener implements View.OnClickListener {
    final int discipline;
    final SportScheduleFragment sportSchedule;

    SportBackListener(SportScheduleFragment sportSchedule, int discipline) {
        this.sportSchedule = sportSchedule;
        this.discipline = discipline;
    }

    @Override
    public void onClick(View view) {
        sportSchedule.openDiscipline(discipline);
    }

}
