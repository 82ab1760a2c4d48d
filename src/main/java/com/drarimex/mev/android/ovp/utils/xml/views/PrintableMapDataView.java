package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.util.AttributeSet;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableMapStatistics;
import com.drarimex.mev.android.ovp.views.MapImageView;

/**
 * GPS statistics view (layout map_statistics): the entries of a PrintableMapStatistics as points
 * on its map image (view mapStatistics_image). The selected entry is the athlete selected in the
 * statistics panel.
 */
public class PrintableMapDataView extends AbstractStatisticsView {

    public PrintableMapDataView(Context context) {
        super(context);
    }

    public PrintableMapDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MapImageView getMap() {
        return (MapImageView) findViewById(OvpViewIds.mapStatistics_image);
    }

    @Override
    protected void reset() {
        if (getMap() != null) {
            getMap().clearSelection();
        }
    }

    /**
     * @param id code of the entry to select, or null
     */
    @Override
    protected void loadData(String id) {
        PrintableMapStatistics statistics = (PrintableMapStatistics) getStatistics();
        getMap().setMap(statistics.getInfo(), statistics.getEntries());
        if (!AppUtils.isBlank(id)) {
            getMap().selectPoi(id);
        }
    }

    /**
     * Selects the point of the entry with this code (an athlete code).
     */
    public void selectItem(String code) {
        getMap().selectPoi(code);
    }

    public void clearSelection() {
        getMap().clearSelection();
    }
}
