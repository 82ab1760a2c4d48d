package com.drarimex.mev.android.ovp.views.data;

/**
 * A timeline icon that overlaps an earlier one on the seek bar: the index of its icon and the
 * index of the kept icon whose frame preview takes it in.
 */
public class TimelinePoint {

    private final int index;
    private final int previousIndex;

    public TimelinePoint(int index, int previousIndex) {
        this.index = index;
        this.previousIndex = previousIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getPreviousIndex() {
        return previousIndex;
    }
}
