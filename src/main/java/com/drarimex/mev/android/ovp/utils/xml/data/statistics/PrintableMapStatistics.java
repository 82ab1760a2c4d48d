/*
 * Map statistics that turn a list of located entries into a single "main" section holding one
 * table, with one row per entry. The constructor builds each row from the entry's title and its
 * parent location's latitude, longitude and radius, stores the section in this class's own map and
 * selects it, and getCurrentSection reads from that map. Parceling writes the parent's fields
 * first, then entries, tables and the section map, and the parcel constructor reads them back in
 * that order.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.utils.xml.data.GeoLocation;
import com.drarimex.mev.android.ovp.utils.xml.data.MapBackground;
import com.drarimex.mev.android.ovp.utils.xml.handlers.SectionInfo;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintableMapStatistics extends PrintableStatistics {

    private static final String TAG = PrintableMapStatistics.class.getSimpleName();
    private ArrayList<GeoLocation> tables;
    private StatisticSection mainSection;
    private Map<String, StatisticSection> sections2;
    private String selectedKey2 = null;
    private ArrayList<SectionInfo> entries;
    private MapBackground info;

    /**
     * Android reads a parcelable through the CREATOR of its concrete class, so this one rebuilds
     * PrintableMapStatistics objects even though it is typed to the parent class.
     */
    public static final Parcelable.Creator<PrintableStatistics> CREATOR = new Parcelable.Creator<PrintableStatistics>() {
        @Override
        public PrintableStatistics createFromParcel(Parcel in) {
            return new PrintableMapStatistics(in);
        }

        @Override
        public PrintableStatistics[] newArray(int size) {
            return new PrintableStatistics[size];
        }
    };

    // Parcelable methods
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parent's fields go first because the parcel constructor calls super(in) before
        // reading the lists and map; changing either order misaligns every later read.
        super.writeToParcel(out, flags);
        out.writeList(entries);
        out.writeList(tables);
        out.writeMap(sections2);
    }

    protected PrintableMapStatistics(Parcel in) {
        super(in);
        // Entries, tables and the section map are read back in write order; selectedKey2 stays
        // null, so getCurrentSection returns null for a restored instance.
        try {
            entries = in.readArrayList(SectionInfo.class.getClassLoader());
            tables = in.readArrayList(GeoLocation.class.getClassLoader());
            sections2 = new HashMap<String, StatisticSection>();
            in.readMap(sections2, StatisticSection.class.getClassLoader());
        } catch (Throwable e) {
            // A failure is logged and stops the remaining reads, so later fields such as tables or
            // sections2 can stay null.
            Log.w(TAG, "unabel to create from parcel", e);
        }
    }

    public PrintableMapStatistics(String name, ArrayList<GeoLocation> tables, ArrayList<SectionInfo> entries, MapBackground info) {
        // The parent gets an empty section list, so its own selected key stays null; this class
        // keeps its sections in sections2 instead.
        super(name, new ArrayList<StatisticSection>());
        this.tables = tables;
        this.entries = entries;
        this.info = info;

        sections2 = new HashMap<String, StatisticSection>();
        mainSection = new StatisticSection("main",true, false);

        StatisticTable tableContent = new StatisticTable(name, 0);
        StatisticRow statRow;
        int index = 0;
        // Each entry becomes a row keyed by its position, with cells 0 to 3 holding title,
        // latitude, longitude and radius as text. For example, the entry at index 2 with title
        // "A", latitude 45.5, longitude 9.2 and radius 100 gives row "2" with cells "A", "45.5",
        // "9.2" and "100.0".
        for (SectionInfo s : entries) {
            GeoLocation geo = s.getParent();
            // The row key is the index as text because StatisticTable.addRow parses it back to an
            // int.
            statRow = new StatisticRow(Integer.toString(index), "", "");
            
            statRow.addCell(new StatisticCell(Integer.toString(0), s.getTitle()));
            statRow.addCell(new StatisticCell(Integer.toString(1), Double.toString(geo.getLatitude())));
            statRow.addCell(new StatisticCell(Integer.toString(2), Double.toString(geo.getLongitude())));
            statRow.addCell(new StatisticCell(Integer.toString(3), Float.toString(geo.getRadius())));
            tableContent.addRow(statRow);
            index += 1;
        }

        // mainSection was built with main set to true, so this always selects "main".
        if (mainSection.isMain() || selectedKey2 == null) {
            selectedKey2 = mainSection.getName();
        }
        mainSection.setMain(true);
        mainSection.addTable(tableContent);
        sections2.put(mainSection.getName(), mainSection);
    }

    @Override
    public StatisticSection getCurrentSection() {
        // Null when no key is selected, as after restoring from a parcel, or when the key maps to
        // no section.
        return selectedKey2 != null ? sections2.get(selectedKey2) : null;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.map_statistics;
    }

    @Override
    protected AbstractStatisticsView createView(Context context, StatsPanel parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (AbstractStatisticsView) inflater.inflate(getLayoutId(), null);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public List<GeoLocation> getTables() {
        return tables;
    }

    public MapBackground getInfo() {
        return info;
    }

    public List<SectionInfo> getEntries() {
        return entries;
    }

}
