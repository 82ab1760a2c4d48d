/*
 * Listener that is handed a list of TimelinePoint objects to use as the timeline.
 */
package com.drarimex.mev.android.ovp.callbacks;

import com.drarimex.mev.android.ovp.model.TimelinePoint;

import java.util.List;

public interface TimelineListener {

    void setTimelinepointsList(List<TimelinePoint> listTimeline);
}
