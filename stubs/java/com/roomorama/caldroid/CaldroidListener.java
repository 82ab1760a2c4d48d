/*
 * Stand-in for Caldroid's CaldroidListener, written for this project: a(Date, View) is onSelectDate.
 */
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

/**
 * Told when the user picks a date in a CaldroidFragment.
 */
public abstract class CaldroidListener {

    /**
     * onSelectDate: an enabled date was tapped; the date is at the start of its day.
     */
    public abstract void a(Date date, View view);
}
