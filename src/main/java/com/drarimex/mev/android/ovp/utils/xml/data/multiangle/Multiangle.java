/*
 * Printable data holding angle items and angle groups for multiangle content, with no view of its
 * own. The two lists start null and nothing in this class fills them, so getAngles and getGroups
 * return null until package code or a subclass assigns the protected fields.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.multiangle;

import android.content.Context;
import android.view.LayoutInflater;

import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

import java.util.ArrayList;

public class Multiangle extends PrintableData {

    protected ArrayList<AngleItem> angles;
    protected ArrayList<AngleGroup> groups;
    
    public Multiangle(){
        super();
    }

    @Override
    protected AbstractStatisticsView createView(Context context, final StatsPanel parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No view is provided for multiangle data
        return null;
    }

    public ArrayList<AngleItem> getAngles() {
        return angles;
    }

    public ArrayList<AngleGroup> getGroups() {
        return groups;
    }

}
