/*
 * Statistics data made of sections keyed by name, one of which is selected, with a text state that
 * starts as "EMPTY". Lookups go through the selected key, and isNoData inspects the section named
 * "main". writeToParcel and the parcel constructor must handle name, selected key, state and
 * sections in the same order, and subclasses append their own data after them.
 */
package com.drarimex.mev.android.ovp.utils.xml.data.statistics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintableStatistics extends PrintableData {
    public static final String TAG = PrintableStatistics.class.getSimpleName();
    private String name;
    private Map<String, StatisticSection> sections;
    private String selectedKey = null;
    private String state = "EMPTY";

    public static final Parcelable.Creator<PrintableStatistics> CREATOR = new Parcelable.Creator<PrintableStatistics>() {
        @Override
        public PrintableStatistics createFromParcel(Parcel in) {
            return new PrintableStatistics(in);
        }

        @Override
        public PrintableStatistics[] newArray(int size) {
            return new PrintableStatistics[size];
        }
    };

    // Parcelable methods
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any exception is logged and swallowed, so the parcel may hold only the fields written
        // before it.
        try {
            out.writeString(this.name);
            out.writeString(this.selectedKey);
            out.writeString(this.state);
            out.writeMap(this.sections);

        } catch (Exception ex) {
            Log.w(TAG, "error on writeToParcel", ex);
        }
    }

    protected PrintableStatistics(Parcel in) {
        try {
            this.name = in.readString();
            this.selectedKey = in.readString();
            this.state = in.readString();
            this.sections = in.readHashMap(StatisticSection.class.getClassLoader());
        } catch (Throwable e) {
            // A failure is logged, and fields not yet read keep their initial values: state
            // "EMPTY" and sections null.
            Log.w(TAG, "unabel to create from parcel", e);
        }
    }

    /**
     * Constructor with list of sections
     */
    public PrintableStatistics(String name, List<StatisticSection> sections) {
        super();
        this.sections = new HashMap<String, StatisticSection>();
        this.name = name;
        // The first section is selected, then each later section marked main takes over, so the
        // last main one wins. For sections A, B (main) and C (main) the key ends as "C"; with no
        // main section it stays "A".
        for (StatisticSection s : sections) {
            this.sections.put(s.getName(), s);
            if (s.isMain() || selectedKey == null) {
                selectedKey = s.getName();
            }
        }
        // Set default section
        if (!this.sections.isEmpty() && selectedKey == null) {
            String[] keys = this.sections.keySet().toArray(new String[0]);
            selectedKey = keys[0];
        }

    }

    /**
     * Returns the current selected section
     */
    public StatisticSection getCurrentSection() {
        return selectedKey != null ? sections.get(selectedKey) : null;
    }

    public StatisticSection getSection(String key) {
        // A null key falls back to the selected section; an unknown key gives null.
        return key == null ? getCurrentSection() : sections.get(key);
    }

    @Override
    protected AbstractStatisticsView createView(Context context, final StatsPanel parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Subclasses change the layout by overriding getLayoutId; the cast requires that layout's
        // root to be an AbstractStatisticsView.
        return (AbstractStatisticsView) inflater.inflate(getLayoutId(), null);
    }

    public int getLayoutId() {
        return LayoutIds.table_statistics;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return this.name;
    }

    public String getState() {
        return this.state;
    }

    /**
     * Whether the main section holds a NO_DATA table.
     */
    public boolean isNoData() {
        boolean isEmpty = false;
        try {
            // True only when a section named "main" exists and its tables include one keyed
            // "NO_DATA"; any exception, such as from a null section map, yields false.
            if (sections.containsKey("main")) {
                StatisticSection section = sections.get("main");
                isEmpty = section.getTables().containsKey("NO_DATA");
            }
        } catch (Exception ex) {
            Log.w(TAG, "problem calculating statistic empty", ex);
            isEmpty = false;
        }
        return isEmpty;
    }

}
