/*
 * Zoom variant of the row view that redraws the track as a 150-unit window centred on one boat.
 * Its overridden setters store the full-race statistics and boats in stats2 and boatList2, while
 * zoomToBoat passes a narrowed label set and shifted offsets to the inherited fields used for
 * drawing. setStats and setBoatList must be called before zoomToBoat.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.utils.xml.data.BoatData;
import com.drarimex.mev.android.ovp.utils.xml.handlers.PrintableGpsStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrintableRowZoomDataView extends PrintableRowDataView {
    PrintableGpsStatistics stats2;
    List<BoatData> boatList2;
    public PrintableRowZoomDataView(Context context) {
        super(context);
    }

    public PrintableRowZoomDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintableRowZoomDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The key is used as a list position, so boat keys must be indexes starting at 0 in boatList2.
     * Boats more than 75 from the chosen boat are hidden.
     */
    protected void zoomToBoat(String index)
    {
        int indexInt= Integer.parseInt(index);
        BoatData boat= boatList2.get(indexInt);
        int boatOffset=Integer.parseInt(boat.getOffset());
        for (BoatData boat2 : boatList2) {
            int boatOffsetNew = Integer.parseInt(boat2.getOffset());
            if (boatOffsetNew<boatOffset-75 || boatOffsetNew>boatOffset+75)
                boat2.setVisible(false);
        }
        ArrayList<String> newStatsLabels=new ArrayList<String>();
        for (String s: stats2.getLabels()) {
            newStatsLabels.add(s);
        }
        // Keeps only labels strictly inside the window, then adds both edges: offset 1000 with
        // labels 500, 1000, 1500 and 2000 gives 925, 1000 and 1075.
        Iterator<String> labelsIterator=newStatsLabels.iterator();
        while (labelsIterator.hasNext()) {
            int offsetRowCalculate= Integer.parseInt(labelsIterator.next());
            if (offsetRowCalculate<=boatOffset-75 || offsetRowCalculate>=boatOffset+75)
                labelsIterator.remove();
        }
        newStatsLabels.add(0, Integer.toString(boatOffset-75));
        newStatsLabels.add(Integer.toString(boatOffset+75));
        super.setStats(new PrintableGpsStatistics("ZOOM_ROW",newStatsLabels,stats2.getEntries()));
        // The weight sum of 150 matches the window width, so shifted offsets map straight onto the
        // row.
        super.setLayWeightSum(150);
        ViewGroup group=super.createRowLayout(null);
        // Shifts offsets so the window starts at 0, which puts the chosen boat at 75, the middle
        // of the window.
        for (BoatData boat2 : boatList2) {
            boat2.setOffset(Integer.toString(Integer.parseInt(boat2.getOffset())-Integer.parseInt(newStatsLabels.get(0))));
        }
        super.setBoatList(boatList2);
        // A null row makes the parent draw every boat from the list just set, then the track is
        // added to this view.
        addRowCells(group,null, 0 ,null,false);
        this.addView(group);

    }

    @Override
    public List<BoatData> getBoatList() {
        return boatList2;
    }

    @Override
    public PrintableGpsStatistics getStats() {
        return stats2;
    }

    @Override
    public void setBoatList(List<BoatData> boatList) {
        this.boatList2 = boatList;
    }

    @Override
    public void setStats(PrintableGpsStatistics stats) {
        this.stats2=stats;
    }
}
