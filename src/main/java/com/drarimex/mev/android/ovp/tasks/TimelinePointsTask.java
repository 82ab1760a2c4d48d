/*
 * Parses timeline points with a PointListHandler and passes the whole result, as a raw List, to
 * the TimelineListener when it is delivered.
 */
package com.drarimex.mev.android.ovp.tasks;

import android.content.Context;

import com.drarimex.mev.android.ovp.callbacks.TimelineListener;
import com.drarimex.mev.android.ovp.utils.xml.handlers.BaseXmlHandler;
import com.drarimex.mev.android.ovp.utils.xml.handlers.PointListHandler;

import java.util.List;

public class TimelinePointsTask extends XmlTask {

    private TimelineListener timelineModel;

    public TimelinePointsTask(Context context, TimelineListener timelineModel) {
        super(context);
        this.timelineModel = timelineModel;
    }

    @Override
    protected void deliverResult(List<?> result) {
        super.deliverResult(result);
        // There is no null or cancelled check, so the listener receives whatever arrived, null
        // included.
        timelineModel.setTimelinepointsList((List) result);
    }

    @Override
    protected BaseXmlHandler createHandler() {
        return new PointListHandler();
    }

    @Override
    protected void onPostExecute(List<?> result) {
        deliverResult((List<?>) result);
    }
}
