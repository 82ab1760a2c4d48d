/*
 * Drives the statistics side panel of the HLS player activity. It builds a StatsPanel for the
 * current video, decides whether the stats radio button is usable, and starts background tasks
 * that fetch statistics and timeline points. Statistic URLs already requested are remembered in a
 * set, so repeated requests only re-show the existing view instead of fetching again. Timeline
 * points arrive through setTimelinepointsList, are filtered by the multi-angle settings, and are
 * pushed into the activity's media controller. Items returned by tasks are routed to the
 * activity's fan view or grid according to their runtime class.
 */
package com.drarimex.mev.android.ovp.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.drarimex.mev.android.ovp.callbacks.ListActionCallback;
import com.drarimex.mev.android.ovp.callbacks.TimelineListener;
import com.drarimex.mev.android.ovp.model.PageLayout;
import com.drarimex.mev.android.ovp.model.ProgramDetails;
import com.drarimex.mev.android.ovp.model.ProgramInfo;
import com.drarimex.mev.android.ovp.model.PlayerSettings;
import com.drarimex.mev.android.ovp.model.Section;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.tasks.CallbackTask;
import com.drarimex.mev.android.ovp.tasks.PrintableDataTask;
import com.drarimex.mev.android.ovp.tasks.TimelinePointsTask;
import com.drarimex.mev.android.ovp.tasks.UrlLoaderTask;
import com.drarimex.mev.android.ovp.tasks.UrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.OvpViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExoPlayerStatsController implements StatsHost, ListActionCallback, TimelineListener {

    private static final String TAG = ExoPlayerStatsController.class.getSimpleName();
    private List<String> statNames;
    private List<TimelinePoint> timelinePoints;
    private StatsPanel statsAdapter;
    /**
     * URLs already requested. loadStatistic checks this set to avoid refetching, and initPanel and
     * clearLoadedStats empty it.
     */
    private Set<String> loadedStats = new HashSet<>();
    private boolean rowingPending = false;
    private ExoPlayerHLSActivity activity;
    /**
     * Event model for the current video's title, or null when none exists. A null value disables
     * the stats radio button and makes setTimelinepointsList do nothing.
     */
    private PageLayout multiAngleData;

    public ExoPlayerStatsController(ExoPlayerHLSActivity activity, LinearLayout statsLayout, RelativeLayout multiangleLayout) {
        this.activity = activity;
        initPanel(statsLayout, multiangleLayout);
    }

    private void initPanel(LinearLayout statsLayout, RelativeLayout multiangleLayout) {
        // The multi-angle model must be resolved first, because the StatsPanel receives it and the
        // radio button state below depends on it.
        String current = activity.getCurrentVideo().getTitleKey();
        multiAngleData = AppConfig.findEventModel(current);
        if (multiAngleData != null) {
            // When a model exists, the stream root of a fixed event model gets a new title and an
            // end of 1000. That same stream object is then set on multiAngleData.
            AppConfig.findEventModel("HO0000000").getStream().getRoot().setTitle("multiangle/hkfield.png");
            AppConfig.findEventModel("HO0000000").getStream().getRoot().setEnd(1000);
            multiAngleData.setStream(AppConfig.findEventModel("HO0000000").getStream());
        }
        loadedStats.clear();
        if (timelinePoints!=null) {
            timelinePoints.clear();
        }
        statsAdapter = new StatsPanel(this, multiAngleData, activity.radioGroup, activity.toggleMap, activity, statsLayout, multiangleLayout, true, AppConfig.isLiveOrLiveVs(activity.getCurrentVideo().getCode()));
        // Prefers the title key of the player behaviour's first unit. Each link in that chain is
        // null-checked, and any null falls back to the current video's title key.
        if (activity.getPlayerBehavior()!= null && activity.getPlayerBehavior().firstUnit != null
                && activity.getPlayerBehavior().firstUnit.getBaseItem() != null && activity.getPlayerBehavior().firstUnit.getBaseItem().getTitleKey() != null) {
            statsAdapter.loadStats(activity.getPlayerBehavior().firstUnit.getBaseItem().getTitleKey());
        } else {
            statsAdapter.loadStats(activity.getCurrentVideo().getTitleKey());
        }
        // There are three cases. A code starting with MA enables the button and relabels it. No
        // multi-angle data disables the button and gives it empty text. Otherwise the button is
        // enabled with its existing label.
        if ("MA".equals(AppUtils.firstTwoChars(activity.getCurrentVideo().getCode()))) {
            activity.findViewById(OvpViewIds.radioStats).setEnabled(true);
            ((RadioButton)activity.findViewById(OvpViewIds.radioStats)).setText("MULTI ANGLE");
        } else if (multiAngleData==null) {
            activity.findViewById(OvpViewIds.radioStats).setEnabled(false);
            ((RadioButton)activity.findViewById(OvpViewIds.radioStats)).setText("");
        } else {
            activity.findViewById(OvpViewIds.radioStats).setEnabled(true);
        }
        // statNames stays null until this point, which loadStatistic tolerates by null-checking
        // it.
        initStatNames();
    }
    private void initStatNames() {
        statNames = new ArrayList<>();
        statNames.add("SCORECARD");
        statNames.add("HOLESTATS");
    }
    public StatsPanel getStatsAdapter() {
        return statsAdapter;
    }

    @Override
    public void checkStatButton(int button) {
        // Ids that resolve to no view are ignored.
        View view = activity.findViewById(button);
        if (view!=null) {
            activity.checkStatButton(view);
        }
    }
    @Override
    public void clickStatButton(View view) {
        activity.clickStatButton(view);
    }
    public void loadPlayerData(String feedId) {
        new TimelinePointsTask(activity.getApplicationContext(), this).execute(AppConfig.getMainDomain() + feedId);
    }
    public void loadStatisticWithTitle(String url, String title) {
        new UrlLoaderTask(activity.getApplicationContext(), this, title).execute(AppConfig.getMainDomain() + url);
    }
    @Override
    public void loadStatistic(String statId, String url, PrintableDataTask task, boolean force) {
        // There are three paths. A listed stat name with an unseen URL only logs, then falls
        // through to fetch. An already loaded URL, or force, shows the view when the panel has the
        // stat (always when forced); it then returns if the URL was loaded, so a forced first
        // request goes on to fetch. Anything else fetches directly.
        if (statNames!=null && statNames.contains(statId) && !loadedStats.contains(url)) {
            Log.i("SPECIAL STATISTIC", "LOADING SPECIAL STATISTIC " + statId);
        } else if (loadedStats.contains(url) || force) {
            // don't load again
            if (statsAdapter.isStatAvailable(statId) || force) {
                statsAdapter.showStatsView(statId, url);
            }
            if (loadedStats.contains(url)) {
                return;
            }
        }
        // The URL is recorded before the visibility check. A request made while the activity is
        // hidden therefore marks the URL loaded without running the task, and later non-forced
        // calls only try to show the view.
        loadedStats.add(url);
        if (activity.visible) {
            Log.i("TAG", "Printing " + task.getKey());
            task.execute(url);
        }
    }
    @Override
    public void onItemsAdded(List<?> items) {
        if (items!=null && items.size()>0) {
            // Dispatch uses only the first item's simple class name; other class names are
            // ignored.
            String className = items.get(0).getClass().getSimpleName();
            switch (className) {
                case "Weather":
                    activity.fanView.setWeather((ProgramInfo) items.get(0));
                    break;
                case "CourseInfoGolf":
                    activity.fanView.setCourse((Section)items.get(0));
                    break;
            }
        }
    }
    @Override
    public void onItemsRemoved(List<?> items) {
        if (items!=null && items.size()>0) {
            // Only the first item is used, and it is cast to ProgramDetails.
            activity.showGrid((ProgramDetails)items.get(0));
        }
    }
    @Override
    public void loadStatistics(String[] data) {
        try {
            // data[2] is the stat id and data[3] the metadata path. A shorter array, or any
            // exception thrown while loading, is caught and logged with the array contents.
            String url = AppConfig.getMetadataBaseUrl(true) + data[3];
            if (rowingPending) {
                if ("GPS_MAP".equals(data[3])) {
                    url = "https://drive.google.com/uc?export=download&id=0B1nRr9ggea4OU2RrRXgxdUIyc1k";
                }
                data[3] = "ROWING_STATS";
                if ("ROWING_STATS".equals(data[3])) {
                    url = "https://docs.google.com/uc?authuser=0&id=0B5fdKsm9Cy7Zcm9yWjhoWG1uTGc&export=download";
                }
                rowingPending = false;
            }
            loadStatistic(data[2], url, new UrlTask(activity, statsAdapter, data[2]), false);
        } catch (Exception e) {
            Log.e(TAG, "Error on loadStatistics " + Arrays.toString(data), e);
        }
    }
    @Override
    public ExoPlayerHLSActivity getActivity2() {
        return activity;
    }
    public void loadTimelineData(String feedId) {
        new CallbackTask(activity.getApplicationContext(), this).execute(feedId);
    }
    public List<TimelinePoint> getTimelinePoints() {
        return timelinePoints;
    }
    public void updateTimelinePoints() {
        if (activity.mediaController!=null) {
            activity.mediaController.resetPoints();
            // Requires timelinePoints to be set. The controller's points are cleared first, so it
            // mirrors the list exactly.
            for (TimelinePoint point : timelinePoints) {
                activity.mediaController.addTimelinePoint(point);
            }
        }
    }

    public List<String> getStatNames() {
        return statNames;
    }

    public PageLayout getMultiAngleData() {
        return multiAngleData;
    }

    public void pausePlayback() {
        statsAdapter.selectDefault();
    }

    public void resumePlayback() {
        statsAdapter.reset();
    }

    public float getCurrentPosition() {
        return statsAdapter.getStatWidth();
    }

    public void loadCurrentStats() {
        loadStatisticWithTitle(activity.currentStatUrl, activity.currentStatTitle);
    }

    public void clearLoadedStats() {
        loadedStats.clear();
    }

    @Override
    public void setTimelinepointsList(List<TimelinePoint> timelinepoints) {
        // Without multi-angle data the incoming list is ignored and the stored points are left as
        // they were, possibly null.
        if (multiAngleData!=null) {
            PlayerSettings settings = multiAngleData.getSettings();
            boolean hasFlag = settings.isFlag();
            boolean[] elements = new boolean[timelinepoints.size()];
            timelinePoints = new ArrayList<>();
            // Filtering runs only when the list is longer than the settings level; otherwise every
            // point is kept.
            if (settings.getLevel()<timelinepoints.size()) {
                int count = 0;
                for (TimelinePoint tp : timelinepoints) {
                    // first those which matches
                    if (settings.getNames().contains(tp.getType())) {
                        elements[timelinepoints.indexOf(tp)] = true;
                    } else if (settings.getRank() < 999) {
                    // next those which complies level until rank included
                        if (count == 0) {
                            elements[timelinepoints.indexOf(tp)] = true;
                            count++;
                        } else if (settings.getRank() > count + 1) {
                            count++;
                        } else {
                            count = 0;
                        }
                    } else if (hasFlag && !AppUtils.isBlank(tp.getNoc()) && AppPreferences.getCountry(activity).equals(tp.getNoc())) {
                        elements[timelinepoints.indexOf(tp)] = true;
                    }
                }

                // indexOf returns the first equal element, so a point equal to an earlier one
                // shares that point's flag. This second pass keeps the original order.
                for (TimelinePoint point : timelinepoints) {
                    if (elements[timelinepoints.indexOf(point)]) {
                        timelinePoints.add(point);
                    }
                }
                updateTimelinePoints();
            } else {
                timelinePoints = timelinepoints;
                updateTimelinePoints();
            }
        }
    }

}
