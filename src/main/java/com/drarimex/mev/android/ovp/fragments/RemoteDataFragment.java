package com.drarimex.mev.android.ovp.fragments;

/**
 * A schedule list whose content comes from one URL, getUrl's: the biography's events (tab "eve").
 * It runs as ScheduleFragment2 by event with the discipline "GL", which downloads that URL with
 * the schedule's task and handler and shows the events in the schedule's list.
 */
public abstract class RemoteDataFragment extends ScheduleFragment2 {
}
