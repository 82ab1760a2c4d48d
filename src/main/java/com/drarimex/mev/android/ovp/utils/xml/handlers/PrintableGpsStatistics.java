/*
 * Presents a list of SectionInfo entries as statistics made of one "main" section holding a single
 * table, with one row of seven cells per entry. The map sections3 holds that section and is looked
 * up through selectedKey by getCurrentSection. For Parcelable, writeToParcel writes the base
 * state, then the labels, then the map. The parcel constructor reads them back in the same order.
 * entries, mainSection and selectedKey are not written. After a restore, getEntries returns null,
 * getEntryCount returns 0 and getCurrentSection returns null.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticSection;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticTable;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Printable statistics holding a single main section with one row per entry.
 */
public class PrintableGpsStatistics extends PrintableStatistics {

	private static final String TAG = PrintableGpsStatistics.class.getSimpleName();

	/**
	 * Android rebuilds instances through this static CREATOR. createFromParcel delegates to the
	 * parcel constructor.
	 */
	public static final Parcelable.Creator<PrintableStatistics> CREATOR = new Parcelable.Creator<PrintableStatistics>() {
		@Override
		public PrintableStatistics createFromParcel(final Parcel source) {
			return new PrintableGpsStatistics(source);
		}

		@Override
		public PrintableStatistics[] newArray(final int size) {
			return new PrintableStatistics[size];
		}
	};

	/**
	 * Maps a section name to its section. When built from entries it holds only the main section.
	 */
	private Map<String, StatisticSection> sections3;
	private StatisticSection mainSection;
    private ArrayList<String> labels;
	private ArrayList<SectionInfo> entries;
	/**
	 * Name of the section that getCurrentSection returns. It stays null after a parcel restore.
	 */
	private String selectedKey = null;


	/**
	 * Restores the base state, then the labels and the section map. If reading the labels fails,
	 * the error is logged and labels stays null; getLabelCount then reports 0.
	 */
	protected PrintableGpsStatistics(final Parcel parcel) {
		super(parcel);
        try {
            // The read order must mirror writeToParcel: labels first, then the map.
            labels = parcel.readArrayList(String.class.getClassLoader());
            sections3 = new HashMap<String, StatisticSection>();
            parcel.readMap(sections3, StatisticSection.class.getClassLoader());
        } catch (Throwable t) {
            Log.w(TAG, "error creating from parcel", t);
        }
    }

    public PrintableGpsStatistics(final String date, final ArrayList<String> labels, final ArrayList<SectionInfo> entries) {
        super(date, new ArrayList<>());

        this.labels = labels;

        // Row ids count from 0 and follow the loop index, so the third entry gets row id "2".
        int j = 0;

        mainSection = new StatisticSection("main", true, false);
        sections3 = new HashMap<String, StatisticSection>();

        StatisticTable table = new StatisticTable(date, 0);

        for (int i = 0; i < entries.size(); i++) {
            SectionInfo information = entries.get(i);

            StatisticRow rows = new StatisticRow(Integer.toString(j++), "", "");

            // Cell ids "0" to "6" hold title, code, type, url, label, extra and position in that
            // fixed order. The int position is written as text, for example 5 becomes "5".
            rows.addCell(new StatisticCell(Integer.toString(0), information.getTitle()));
            rows.addCell(new StatisticCell(Integer.toString(1), information.getCode()));
            rows.addCell(new StatisticCell(Integer.toString(2), information.getType()));
            rows.addCell(new StatisticCell(Integer.toString(3), information.getUrl()));
            rows.addCell(new StatisticCell(Integer.toString(4), information.getLabel()));
            rows.addCell(new StatisticCell(Integer.toString(5), information.getExtra()));
            rows.addCell(new StatisticCell(Integer.toString(6), Integer.toString(information.getPosition())));

            table.addRow(rows);
        }

		// selectedKey is still null here from its initializer, so this branch always runs and
		// selects the main section's name.
		if (mainSection.isMain() || selectedKey == null) {
			selectedKey = mainSection.getName();
		}
        mainSection.setMain(true);

        mainSection.addTable(table);
        // The map is keyed by getName, the same value stored in selectedKey, so getCurrentSection
        // finds this section.
        sections3.put(mainSection.getName(), mainSection);

        this.entries = entries;
	}

	@Override
	protected AbstractStatisticsView createView(final Context context, final StatsPanel panel) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so no parent layout params are applied to the
        // root view.
        return (AbstractStatisticsView) inflater.inflate(getLayoutId(), null);
	}

    @Override
    public StatisticSection getCurrentSection() {
        // Returns null when no section is selected, and also when selectedKey has no entry in
        // sections3.
        return selectedKey != null ? sections3.get(selectedKey) : null;
    }

	@Override
	public int getLayoutId() {
		return LayoutIds.boats_statistics;
	}


	public ArrayList<String> getLabels() {
		return this.labels;
	}

    public ArrayList<SectionInfo> getEntries() {
        return this.entries;
    }

    public int getEntryCount() {
        return entries != null ? entries.size() : 0;
    }

	/**
	 * @return the number of entries in {@link #labels}
	 */
	public int getLabelCount() {
		return labels != null ? labels.size() : 0;
	}


	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		// Written after the base state and before the map. The parcel constructor depends on
		// exactly this order.
		dest.writeList(labels);
		dest.writeMap(sections3);
	}
}
