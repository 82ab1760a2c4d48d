/*
 * Shows the statistics panel for one sport and video, with a header holding the sport's
 * description, its small icon and a back button. onCreateView reads the "rsc" sport code and the
 * "uvi" video id from the arguments. onViewCreated then builds a StatsPanel and hands it any stats
 * saved earlier, taken first from the saved state and otherwise from the arguments. onPause writes
 * that state into the arguments bundle, so a view rebuilt later gets the same stats and selected
 * button back. loadStatistic runs a statistic's task only the first time its id is asked for while
 * the panel lives, and after that just shows the existing view.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.StatsHost;
import com.drarimex.mev.android.ovp.activity.StatsPanel;
import com.drarimex.mev.android.ovp.tasks.PrintableDataTask;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StatisticsFragment extends DataListFragment implements StatsHost {

    /**
     * Ids whose task has already been started for the current panel; loadStatistic fills it and
     * onViewCreated clears it.
     */
    private Set<String> printedKeys = new HashSet();
    private String sportCode;
    private String videoId;
    /**
     * Null until onViewCreated runs, which is why onSaveInstanceState checks it before asking for
     * stats.
     */
    private StatsPanel statsController;

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    protected String getUrl(Bundle savedInstanceState) {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.statistics_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs a non-null arguments bundle. The "rsc" value is cut to two characters later to
        // find the subcategory and icon.
        sportCode = getArguments().getString("rsc");
        videoId = getArguments().getString("uvi");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        // Saving into the arguments rather than only the system bundle lets onViewCreated restore
        // stats even when it is given no savedInstanceState, so the bundle is created if absent.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        onSaveInstanceState(getArguments());
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ArrayList<PrintableData> statistics = null;
        if (statsController != null){
            statistics = statsController.getAllStatistics();
        }
        // Only a non-empty list is stored, together with the selected index. Otherwise both keys
        // are removed, so stats left from an earlier pause are not restored over an empty panel.
        if (statistics != null && statistics.size() > 0) {
            outState.putInt("current_button", statsController.getSelectedIndex());
            outState.putParcelableArrayList("stats", statistics);
        } else {
            outState.remove("stats");
            outState.remove("current_button");
        }
    }

    /**
     * Does nothing here; stats come from the panel that onViewCreated sets up.
     */
    @Override
    protected void loadInitialData(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String rsc = sportCode;
        // A code such as "ABC1" becomes "AB", which gives the icon name "sport_small_blue_ab"
        // below.
        rsc = AppUtils.firstTwoChars(rsc);
        int currentButton = -1;
        ArrayList<PrintableStatistics> statistics = null;
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority over the arguments; with neither present, statistics stays
        // null and currentButton stays -1.
        if (savedInstanceState != null){
            statistics = savedInstanceState.getParcelableArrayList("stats");
            currentButton = savedInstanceState.getInt("current_button", -1);
        } else{
            if (getArguments() != null) {
                statistics = getArguments().getParcelableArrayList("stats");
                currentButton = getArguments().getInt("current_button", -1);
            }
        }

        String desc = DatabaseCache.getSubcategory(rsc).getDescription();
        String drawable_title = "sport_small_blue_" + rsc.toLowerCase();
        // The icon id is found by name in DrawableRes, using the lowercase two-character prefix.
        int resid = AppUtils.findResourceId(getActivity(), drawable_title, com.drarimex.mev.android.ovp.DrawableRes.class);

        ((TextView) view.findViewById(OvpViewIds.sport_sel_desc)).setText(desc);
        ((ImageView) view.findViewById(OvpViewIds.sport_sel_image)).setImageResource(resid);


        ((TextView) view.findViewById(OvpViewIds.back)).setText(DatabaseCache.translate("BACK", OvpStringIds.back, getContext()));
        view.findViewById(OvpViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back defers to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });

        // A new panel has built no stat views yet, so no id counts as handed to a task.
        printedKeys.clear();
        statsController = new StatsPanel(this,
                AppConfig.findEventModel(sportCode),
                (RadioGroup) getView().findViewById(OvpViewIds.radioGroup),
                (ToggleButton) getView().findViewById(OvpViewIds.toggleMap),
                getActivity(),
                (LinearLayout) getView().findViewById(OvpViewIds.stats_container),
                (RelativeLayout) getView().findViewById(OvpViewIds.stats_map_containerFinal),
                false,
                AppConfig.isLiveOrLiveVs(videoId));

        // Receives the restored list, or null on a fresh start, plus the button index, and then
        // picks the default selection.
        statsController.rebuildStats(sportCode, currentButton, statistics);
        statsController.selectDefault();


    }

    @Override
    public void clickStatButton(View vv) {

    }

    @Override
    public void checkStatButton(int id){

    }

    @Override
    public void loadStatistics(String[] ids) {

    }

    @Override
    public void loadStatistic(String title, String id, PrintableDataTask task, boolean shown) {
        // A repeat request for an id already handed to a task, for example after a second tap on
        // the same stat, only shows that id's view again. The id is recorded before execute, so
        // the task runs at most once per id per panel.
        if (printedKeys.contains(id)) {
            statsController.showStatsView(title, id);
        } else {
            printedKeys.add(id);
            Log.i("TAG", "Printing " + task.getKey());
            task.execute(id);
        }
    }

    @Override
    public ExoPlayerHLSActivity getActivity2(){
        return null;
    }

    @Override
    public void onResult(List<PrintableElement> result) {

    }
}
