/*
 * Lays out one statistic section as a vertical RecyclerView and routes link clicks from its rows.
 * renderAll turns the section's tables into SectionRow lines through buildRows, hands them to a
 * StatisticsRowAdapter and records the section name in statisticTitle. Clicks come back through
 * dispatchClick, which splits an id such as "#screen.A@s1" into an action and a target. It then
 * opens an athlete, calls ScreenNavigator.showUvi, re-renders another section of the same
 * statistics in place, or asks the listener to load other screens. The previous and current screen
 * ids are static, so every instance shares them.
 */
package com.drarimex.mev.android.ovp.utils.xml.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticSection;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticTable;

import java.util.ArrayList;
import java.util.List;

public class PrintableSectionRecyclerDataView extends StatisticsGridView {

    private static final String TAG = PrintableSectionRecyclerDataView.class.getSimpleName();
    /**
     * Static, so shared by all instances; copied from currentScreenId at the start of each handled
     * click, before the current id can change.
     */
    private static String previousScreenId;
    private static String currentScreenId;
    StatisticsRowAdapter adapter;

    public PrintableSectionRecyclerDataView(Context context) {
        super(context, null);
    }

    public PrintableSectionRecyclerDataView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PrintableSectionRecyclerDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs only after a click has loaded another screen. A "#bio." id also opens the athlete
     * detail. Moving from a screen id containing SCORECARD to one containing LEADERBOARD asks for
     * a refresh: clicking "#screen.SCORECARD_1" and then "#screen.LEADERBOARD@s2" leaves previous
     * as SCORECARD_1 and current as LEADERBOARD@s2, so refreshData runs.
     */
    private void handleStatisticsItem(StatisticRow item) {
        if (!AppUtils.isBlank(item.getId()) && item.getId().startsWith("#bio.")) {
            listener.openAthleteDetail(item.getId());
        }
        if ((!AppUtils.isBlank(previousScreenId)) && (!AppUtils.isBlank(currentScreenId)) ) {
            if (previousScreenId.contains("SCORECARD") && currentScreenId.contains("LEADERBOARD"))
            listener.refreshData();
        }
    }

    /**
     * Keeps the last non-blank screen id, so a blank current id never erases the previous one.
     */
    private void updatePreviousScreenId() {
        if (!AppUtils.isBlank(currentScreenId)){
            previousScreenId = currentScreenId;
        }
    }

    /**
     * Each table starts fresh, so a row never mixes items of two tables and an empty table adds no
     * rows. An item with span n opens a row and pulls the next n-1 items into it, whatever their
     * own spans: spans 3,1,1,1 give a row of three items, then a row of one. Each row's header
     * flag carries its table's visibility, and only a table's first row gets the column count as
     * its span; later rows keep 0.
     */
    private List<SectionRow> buildRows(StatisticSection section) {
        List<SectionRow> result = new ArrayList<>();
        boolean currentTableVisibility;
        for (String id : section.getKeys()) {
            StatisticTable table = section.getTables().get(id);
            currentTableVisibility = table.isVisible();
            SectionRow row = null;
            int span = 1;
            boolean firstTableRow = true;
            int numberOfTableRowProcessed = 0;
            for (StatisticRow item : table.getRows().values()) {
                // a new row starts once the previous item's span has been used up
                if (span <= 1) {
                    row = new SectionRow(0, currentTableVisibility);
                    if (numberOfTableRowProcessed == 0 && table.getColumns() > 0){
                        row.setSpan(table.getColumns());
                    }
                    result.add(row);
                    span = (item.getSpan() > 1) ? item.getSpan() : 1;
                }
                else{
                    span--;
                }
                row.addItem(item);
                if (firstTableRow){
                    row.setSpan(table.getColumns());
                    firstTableRow = false;
                }
                numberOfTableRowProcessed++;
            }
        }
        return result;
    }

    private void setCurrentScreenId(String screenId) {
        this.currentScreenId = screenId;
    }

    /**
     * Each call adds a new RecyclerView for the given section and stores its name in
     * statisticTitle, which dispatchClick compares against.
     */
    @Override
    protected void renderAll(StatisticSection section) {
        List<SectionRow> dataset = buildRows(section);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StatisticsRowAdapter(this, getContext(), dataset, listener.getSelectedStat());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null) {
                    recyclerView.getItemAnimator().a(0L);
                    // Change animations are switched off when the animator is a
                    // SimpleItemAnimator.
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                            .setSupportsChangeAnimations(false);
                    }
        }
        recyclerView.setItemViewCacheSize(0);
        addView(recyclerView);
        statisticTitle = section.getName();
    }



    /**
     * Only ids with a '.' after at least one character are handled. The text before the first '.'
     * picks the action and the rest is the target, so "#bio.123" gives "#bio" and "123". Unknown
     * actions only update the previous screen id.
     */
    public void dispatchClick(String id, StatisticRow item) {
        Log.d(TAG, "+++++++++++++onClick " + id + " " + id.indexOf("."));
        int token = id.indexOf(".");
        if (token > 0 ) {
            String compleralev = id.substring(token + 1);
            String action = id.substring(0, token);
            updatePreviousScreenId();
            Log.d(TAG, "+++++++++++++onClick destination " + action + " " + compleralev + " " + compleralev.contains("@"));
            switch (action) {
                case "#bio":
                    // With a GPS map the full id goes to selectStat; otherwise only the target is
                    // used to open the athlete detail.
                    if (listener.isGpsMapAvailable()) {
                        listener.selectStat(id, true);
                    } else {
                        listener.openAthleteDetail(compleralev);
                    }
                    break;
                case "#uvi":
                    ScreenNavigator.showUvi(compleralev);
                    break;
                case "#screen":
                    String sectionId = null;
                    String destId = null;
                    int indexSeparator = compleralev.indexOf("@");
                    int trayBarseparator = compleralev.indexOf("||");
                    // Several destinations joined by "||". Example: "#screen.A@s1||B@s2" gives
                    // screens [A,B] and sections [s1,s2]. The '@' check is made on each segment,
                    // so a segment without one gets no section.
                    if ( trayBarseparator  > 0) {
                        String[] compleralevArray = id.split("\\|\\|");
                        String[] screens = new String[compleralevArray.length];
                        String[] compleralevs = new String[compleralevArray.length];

                        for ( int i = 0; i < compleralevArray.length; i++){
                            compleralevArray[i] = compleralevArray[i].replace("#screen.","");
                        }
                        for ( int i = 0; i < compleralevArray.length; i++) {
                            if (compleralevArray[i].indexOf("@") >= 0) {
                                compleralevs[i] = compleralevArray[i].substring(compleralevArray[i].indexOf("@") + 1);
                                screens[i] = compleralevArray[i].substring(0, compleralevArray[i].indexOf("@"));
                            } else {
                                sectionId = null;
                                destId = compleralevArray[i];
                                compleralevs[i] = sectionId;
                                screens[i] = destId;
                            }
                        }
                        listener.handleStatLinks(screens, compleralevs);
                    } else {
                        // "A@s1" names screen A and section s1. An '@' at index 0 is not a
                        // separator, so the whole target becomes the screen id.
                        if (indexSeparator > 0) {
                            sectionId = compleralev.substring(compleralev.indexOf("@") + 1);
                            destId = compleralev.substring(0, compleralev.indexOf("@"));
                        } else {
                            sectionId = null;
                            destId = compleralev;
                        }
                        PrintableStatistics stats = (PrintableStatistics) getStatistics();
                        // A link to the current statistics without a section falls back to their
                        // current section.
                        if (destId.equals(stats.getName()) && (sectionId == null)) {
                            sectionId = stats.getCurrentSection().getName();
                        }
                        Log.d(TAG, "+++++++++++++onClick sectionId " + sectionId + ", screenId" + destId + ", statsId " + stats.getName());
                        // Same screen with a different section is re-rendered here; same screen
                        // and same section does nothing. For statistics named "M" showing "s1",
                        // "#screen.M@s2" renders s2, while "#screen.M@s1" changes nothing.
                        if (destId.equals(stats.getName()) && !sectionId.equals(statisticTitle)) {
                            StatisticSection section = stats.getSection(sectionId);
                            reset();
                            renderAll(section);
                        } else if (!destId.equals(stats.getName())) {
                            listener.reloadStats(destId, sectionId);
                            setCurrentScreenId(compleralev);
                            handleStatisticsItem(item);
                        }
                    }

                    break;
            }
        }
    }


    /**
     * adapter is assigned only in renderAll, so a section must be rendered before selection events
     * arrive.
     */
    @Override
    public void onItemSelected(String event) {
        adapter.setSelectedId(event);
    }

    /**
     * Name of the section last passed to renderAll.
     */
    public String getCurrentSection() {
        return statisticTitle;
    }
}
