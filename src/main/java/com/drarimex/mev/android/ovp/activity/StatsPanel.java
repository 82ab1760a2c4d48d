/*
 * Builds a row of statistic-type buttons for the current event and shows the rendered view of the
 * chosen type in a stats container, with GPS map data in a separate map container. rebuildStats
 * turns each page layout setting into a disabled radio button (or the map toggle for GPS_MAP),
 * renders placeholders and asks the host to load data. Rendered data enters through onPrint, which
 * caches the view by type and by metadata URL, enables the type's button and displays it when that
 * type is active. Clicks come in through the listener classes to onRadioClicked and clickStats,
 * which switch the active type and swap the container content and player layout. The view maps,
 * button ids and active types are shared by the click, load and selection methods, and buttons
 * exist only after rebuildStats has run.
 */
package com.drarimex.mev.android.ovp.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.Dimens;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.callbacks.ListCallback;
import com.drarimex.mev.android.ovp.callbacks.PrintableCallback;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.BiographyTabsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.AccountSettings;
import com.drarimex.mev.android.ovp.model.Biography;
import com.drarimex.mev.android.ovp.model.PageLayout;
import com.drarimex.mev.android.ovp.tasks.CallbackTask2;
import com.drarimex.mev.android.ovp.tasks.FeedTask;
import com.drarimex.mev.android.ovp.tasks.UrlTask;
import com.drarimex.mev.android.ovp.tasks.data.PrintableData;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ViewIdGenerator;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.PrintableStatistics;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticCell;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticRow;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticSection;
import com.drarimex.mev.android.ovp.utils.xml.data.statistics.StatisticTable;
import com.drarimex.mev.android.ovp.utils.xml.handlers.PrintableGpsStatistics;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;
import com.drarimex.mev.android.ovp.utils.xml.views.PrintableMapDataView;
import com.drarimex.mev.android.ovp.utils.xml.views.PrintableSectionRecyclerDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements ListCallback for biography lists (onListLoaded) and PrintableCallback (onPrint), so
 * tasks created here can be given this panel as their callback.
 */
public class StatsPanel implements ListCallback<Biography>, PrintableCallback {

    private static final String logTag = StatsPanel.class.getSimpleName();
    /**
     * Id of the checked radio button, -1 when none; onRadioClicked re-reads it from the group
     * after each change.
     */
    private int selectedButtonId = -1;
    /**
     * Maps each setting token to the generated view id of its radio button; cleared and refilled
     * by rebuildStats, and used by onPrint to enable a button once its type has a view.
     */
    private Map<String, Integer> buttonIdsByType = new HashMap<String, Integer>();
    /**
     * Types whose view is shown as soon as onPrint delivers it; toggleSelection keeps at most one,
     * while clickStats sets two in the tracker case.
     */
    private Set<String> activeTypes = new HashSet<String>();
    private LinearLayout statsContainer;
    private RelativeLayout mapContainer;
    private ToggleButton mapToggle;
    private RadioGroup radioGroup;
    /**
     * Source of the settings that become buttons, of the stream and locked flags, and of the
     * per-type button widths.
     */
    private PageLayout eventModel;
    private Activity activity;

    /**
     * Latest rendered view per type token; rebuildStats does not clear it, so views from an
     * earlier load count as present and enable their new buttons at once.
     */
    private Map<String, AbstractStatisticsView> statsViews = new HashMap<String, AbstractStatisticsView>();
    /**
     * Views keyed by metadata URL; cleared on each rebuild, and removeOldStat drops a matching
     * older URL before a new one is stored.
     */
    private Map<String, AbstractStatisticsView> statsViewsByUrl = new HashMap<String, AbstractStatisticsView>();
    private StatsHost host;
    private boolean mobileMode;
    /**
     * Set to true only when a visible GPS_MAP setting is met in rebuildStats; nothing in this
     * class sets it back to false.
     */
    private boolean gpsMapShown;
    private boolean fullAccess;
    /**
     * Code of the item selected inside the stats views, empty when none; selectStat toggles it.
     */
    private String selectedStat;

    /**
     * fullAccess lets hidden settings get buttons and allows streamed URLs; mobileMode is only
     * passed on to URL building.
     */
    public StatsPanel(StatsHost host, PageLayout eventModel, RadioGroup radioGroup, ToggleButton mapToggle, Activity activity, LinearLayout statsContainer, RelativeLayout mapContainer, boolean fullAccess, boolean mobileMode) {
        this.host = host;
        this.eventModel = eventModel;
        this.radioGroup = radioGroup;
        this.mapToggle = mapToggle;
        this.activity = activity;
        this.statsContainer = statsContainer;
        this.mapContainer = mapContainer;
        this.fullAccess = fullAccess;
        this.mobileMode = mobileMode;
        this.gpsMapShown = false;
        this.selectedStat = "";
    }

    public void onToggleClick(View v) {
        toggleMapVisibility(v);
    }

    public void onStatSelected(String statCode) {
    }

    /**
     * Collects the statistics of every view cached by type; empty when nothing has been rendered.
     * Views stored only by URL are not included.
     */
    public ArrayList<PrintableData> getAllStatistics() {
        ArrayList<PrintableData> data = new ArrayList<PrintableData>();
        if (!statsViews.isEmpty()) {
            for (AbstractStatisticsView view : statsViews.values()) {
                data.add(view.getStatistics());
            }
        }
        return data;
    }

    public boolean isStatAvailable(String key) {
        return false;
    }

    /**
     * Builds the screen URL for a code and type, choosing per statsType whether the stream flag is
     * set; every branch passes the locked flag from isStreamedType as the last argument.
     */
    private String buildStatUrl(String rschCode, String rschType, String statsType) {
        String url = null;
        switch (statsType) {
            // HOLEINFO and HOLESTATS never stream.
            case "HOLEINFO":
                url = AppConfig.buildScreenUrl(rschCode, rschType, false, this.activity, this.mobileMode, this.isStreamedType(statsType));
                break;
            case "SCORECARD":
                try {
                    // Splits a code such as "A1$2": with rschType SCORECARD this calls
                    // buildScreenUrl("A1", "SCORECARD.2", ...). Without a "$", indexOf gives -1,
                    // substring(0, -1) throws and the catch falls back to the unsplit code and
                    // type.
                    int index = rschCode.indexOf("$");
                    url = AppConfig.buildScreenUrl(rschCode.substring(0, index), rschType + "." + rschCode.substring(index + 1, rschCode.length()), false, this.activity, this.mobileMode, this.isStreamedType(statsType));
                } catch (Exception e) {
                    Log.w(logTag, "ERROR BUILDING CUSTOM SCORECARD URL, assigned default url");
                    url = AppConfig.buildScreenUrl(rschCode, rschType, false, this.activity, this.mobileMode, this.isStreamedType(statsType));
                }
                break;
            case "HOLESTATS":
                url = AppConfig.buildScreenUrl(rschCode, rschType, false, this.activity, this.mobileMode, this.isStreamedType(statsType));
                break;
            default:
                // Streams when any setting with this token is enabled; a later matching setting
                // can only set the flag, and a failure while scanning keeps the value reached so
                // far.
                boolean stream = false;

                try {
                    if (this.eventModel != null && this.eventModel.getItems() != null) {
                        Iterator<AccountSettings> iterator = this.eventModel.getItems().iterator();

                        while (iterator.hasNext()) {
                            AccountSettings setting = iterator.next();
                            if (statsType.equals(setting.getToken()) && setting.isEnabled()) {
                                stream = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "error calculating stream or not for a button click on stats", e);
                }

                stream = stream && this.fullAccess;
                url = AppConfig.buildScreenUrl(rschCode, rschType, stream, this.activity, this.mobileMode, this.isStreamedType(statsType));
                if (stream) {
                    // Replaces the fresh URL by an already cached metadata URL for the same code
                    // and type, when one exists.
                    url = this.fixMetadataUrl(url, rschType, rschCode, this.mobileMode, this.isStreamedType(statsType));
                }
        }

        return url;
    }

    /**
     * Returns baseUrl, or a cached metadata URL for the same code and type; any exception is
     * logged and the match found so far is returned.
     */
    private String fixMetadataUrl(String baseUrl, String rschType, String rschCode, boolean mobileMode, boolean stream) {
        String result = baseUrl;
        try {
            Iterator<String> keys = this.statsViewsByUrl.keySet().iterator();

            // take the last already loaded metadata url that matches code and type
            while (keys.hasNext()) {
                String key = keys.next();
                // A key matches when it holds the code, the type and "metadata" and the text
                // between "code/" and the character before the last type occurrence is a
                // non-negative integer: for code ABC and type T, key "x/metadata/ABC/12/T.xml"
                // parses "12". Each match overwrites the last, so HashMap iteration order decides
                // among several; a non-numeric piece throws and ends the scan.
                if (key.contains(rschCode) && key.contains(rschType) && key.contains("metadata")
                        && Integer.parseInt(key.substring(key.indexOf(rschCode + "/") + (rschCode + "/").length(), key.lastIndexOf(rschType) - 1)) > -1) {
                    result = key;
                }
            }

            if (!AppUtils.isTablet10(MyApp.getInstance()) && stream && !rschType.endsWith("_MOBILE")) {
                baseUrl.replace(rschType, rschType + "_MOBILE");
            }

            if (mobileMode) {
                long dispTimestamp = Long.valueOf(AppConfig.getPrefString(this.activity, "disp_timestamp", "0")).longValue();
                String versionedUrl = baseUrl + "?version=" + Long.toString((System.currentTimeMillis() / 1000L - dispTimestamp / 1000L + Long.valueOf(AppConfig.getPrefString(this.activity, "server_timestamp", "0")).longValue()) / 30L);
            }

            return result;
        } catch (Exception e) {
            Log.e(logTag, "error fixing metadataurl from click stats", e);
            return result;
        }
    }

    /**
     * Creates an empty GPS statistic named "<titleKey>.<statCode>", or "emptyRSC.<statCode>"
     * without a current video title, and passes it through onPrint with no URL so it is cached
     * and, if its type is active, shown like loaded data.
     */
    private void addGpsStats(String statCode) {
        String code = "emptyRSC";

        if (this.host != null && this.host.getActivity2() != null && this.host.getActivity2().getCurrentVideo() != null && !AppUtils.isBlank(this.host.getActivity2().getCurrentVideo().getTitleKey())) {
            code = this.host.getActivity2().getCurrentVideo().getTitleKey();
        }

        PrintableGpsStatistics stats = new PrintableGpsStatistics(code + "." + statCode, new ArrayList<>(), new ArrayList<>());
        this.onPrint(stats, statCode, null);
    }

    /**
     * Removes at most one cached URL that matches typeString, so the metadata URL stored next by
     * onPrint replaces the one it matches.
     */
    private void removeOldStat(String typeString) {
        String keyToRemove = "";
        Iterator<String> keys = this.statsViewsByUrl.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();

            try {
                // The type part runs from 18 characters past the start of "metadata/" up to the
                // last '.'; a key matches when typeString contains both its first 9 characters and
                // its text after the last '.'. Keys too short for these offsets throw, are logged
                // and skipped.
                String typePart = key.substring(key.indexOf("metadata/") + 18, key.lastIndexOf('.'));
                int lastPointIndex = typePart.lastIndexOf('.') + 1;
                String typeStringBeginning = typePart.substring(0, 9);
                String typeStringEnd = typePart.substring(lastPointIndex);
                if (typeString.contains(typeStringBeginning) && typeString.contains(typeStringEnd)) {
                    keyToRemove = key;
                    break;
                }
            } catch (Exception e) {
                Log.e(logTag, "error on removeOldStat " + typeString, e);
            }
        }

        if (!AppUtils.isBlank(keyToRemove)) {
            this.statsViewsByUrl.remove(keyToRemove);
        }

    }

    /**
     * Returns the locked flag of the first setting whose email is set and whose token equals the
     * type; false when there is no such setting or no items.
     */
    private boolean isStreamedType(String typeToCheck) {
        if (this.eventModel != null && this.eventModel.hasItems()) {
            Iterator<AccountSettings> iterator = this.eventModel.getItems().iterator();

            while (iterator.hasNext()) {
                AccountSettings setting = iterator.next();
                if (setting.getEmail() != null && setting.getToken().equals(typeToCheck)) {
                    return setting.isLocked();
                }
            }
        }

        return false;
    }

    /**
     * Builds a placeholder statistic of one section, table, row and cell carrying the
     * "$DATA_NOT_AVAILABLE" value, named "<rschId>.<rscType>"; rebuildStats renders it so a type
     * has a view, and an enabled button, before real data arrives.
     */
    public PrintableStatistics createEmptyStatistics(String rschId, String rscType) {
        StatisticSection section = new StatisticSection("main", true, true);
        StatisticTable table = new StatisticTable("NO_DATA", 0);
        StatisticRow row = new StatisticRow("0", "Header", "Header");
        row.setComplete(false);
        StatisticCell cell = new StatisticCell();
        {
            cell.setKey("0");
            cell.setLabel(null);
            cell.setValue("$DATA_NOT_AVAILABLE");
            cell.setTitle("C");
            cell.setPercent("100%");
            cell.setSubtitle(null);
            cell.setCount(null);
            cell.setRatio(null);
            cell.setColor(null);
            cell.setIcon(null);

            cell.setSum(null);
            cell.setMin(null);
            cell.setAvg(null);
            cell.setMax(null);

            cell.setPrimary("B");
            cell.setSecondary(null);
            cell.setTertiary(null);
        }
        row.addCell(cell);
        table.addRow(row);
        table.setVisible(true);
        section.addTable(table);
        List<StatisticSection> sections = new ArrayList<StatisticSection>();
        sections.add(section);
        return new PrintableStatistics(rschId + "." + rscType, sections);
    }

    @Override
    public void onPrint(PrintableData data, String dataType, String statUrl2) {
        if (data == null) {
            Log.e(logTag, "+++Data not loaded from XML for " + dataType);
        } else {
            ((PrintableStatistics) data).setState(dataType);
            String statsUrl = statUrl2;
            // With no URL given and a sectioned recycler view already shown for this type, its
            // current section is passed to render so the new view keeps that section.
            if (statUrl2 == null && this.statsViews != null && this.statsViews.containsKey(dataType) && this.statsViews.get(dataType) instanceof PrintableSectionRecyclerDataView) {
                statsUrl = ((PrintableSectionRecyclerDataView) this.statsViews.get(dataType)).getCurrentSection();
            }
            AbstractStatisticsView view = data.render(this.activity, this, statsUrl);
            if (data.getMetadataUrl() != null) {
                this.removeOldStat(data.getMetadataUrl());
                Log.d(logTag, "number of metadata stats " + this.statsViewsByUrl.size() + "1");
                this.statsViewsByUrl.put(data.getMetadataUrl(), view);
            }
            AbstractStatisticsView previous;
            // For a type not among the stats manager's names, a previous view with real data and a
            // different statistics name is kept: the method returns before replacing it, enabling
            // a button or showing anything. A failure in this check is logged and the new view
            // replaces the old one.
            if (host.getActivity2() != null && host.getActivity2().statsManager != null && host.getActivity2().statsManager.getStatNames() != null && !host.getActivity2().statsManager.getStatNames().contains(dataType)) { // optimizacion de carga stats solo visible
                previous = this.statsViews.get(dataType);
                if (previous != null) {
                    try {
                        if (previous.getStatistics() != null && previous.getStatistics() instanceof PrintableStatistics) {
                            PrintableStatistics newStatistics = (PrintableStatistics) previous.getStatistics();
                            if (!newStatistics.isNoData() && newStatistics.getName() != null && !newStatistics.getName().equals(((PrintableStatistics) view.getStatistics()).getName())) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(logTag, "error verifying to update only visible stat rsc.type for type" + dataType, e);
                    }
                }
            }

            previous = this.statsViews.put(dataType, view);
            // A button is enabled only when its type gets its first view; rebuildStats creates
            // buttons disabled, so this is what makes a loaded type selectable.
            if (previous == null && this.buttonIdsByType.containsKey(dataType)) {
                try {
                    View button = this.activity.findViewById(this.buttonIdsByType.get(dataType));
                    if (button != null) {
                        button.setEnabled(true);
                    }
                } catch (Exception e) {
                    Log.e(logTag, "unable to activate button " + dataType, e);
                }
            }

            // TRACKER_RESULT for a current video whose title key contains "RO" goes to the host's
            // XML view instead of the stats container; other types are displayed only while
            // active.
            if ("TRACKER_RESULT".equals(dataType)
                    && host.getActivity2() != null
                    && host.getActivity2().getCurrentVideo() != null
                    && host.getActivity2().getCurrentVideo().getTitleKey() != null
                    && host.getActivity2().getCurrentVideo().getTitleKey().contains("RO")) {
                host.getActivity2().showXmlView(view);
            } else if (this.activeTypes.contains(dataType)) {
                this.showStats(dataType);
            }
        }
    }

    /**
     * Rebuilds the buttons for a code with no saved statistics and without clicking any button.
     */
    public void loadStats(String rscCode) {
        this.rebuildStats(rscCode, -1, null);
    }

    /**
     * Recreates the button row from the page layout settings and starts loading each type. Saved
     * statistics are replayed through onPrint first, while buttonIdsByType is still empty, so
     * their buttons are enabled later by the containsKey branch below. A position of 0 or more
     * then clicks that child of the radio group.
     */
    public void rebuildStats(String rscCode, int position, ArrayList<PrintableStatistics> prefetchedStats) {
        this.buttonIdsByType.clear();
        this.activeTypes.clear();
        this.statsViewsByUrl.clear();
        if (prefetchedStats != null) {
            for (PrintableStatistics statistics : prefetchedStats) {
                try {
                    this.onPrint(statistics, statistics.getState(), null);
                } catch (Exception e) {
                    Log.w(logTag, "error loading saved PrintableData " + statistics, e);
                }
            }
        }
        if (this.eventModel != null && this.eventModel.hasItems()) {
            List<AccountSettings> settings = this.eventModel.getItems();
            RadioGroup.LayoutParams layoutParams;
            int select;

            this.radioGroup.removeAllViews();
            // Tablets spread buttons horizontally with width 0 and weight 1; other devices stack
            // full-width rows. One params object is shared by every button and the toggle, so a
            // height set below applies to all of them.
            layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
            if (!AppUtils.isTablet10(this.activity)) {
                layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            }

            if (AppUtils.isTablet10(this.activity)) {
                // The weight sum equals the number of settings, hidden ones included, so each of N
                // buttons gets 1/N of the width.
                this.radioGroup.setWeightSum((float) settings.size());
                ((LinearLayout.LayoutParams) this.radioGroup.getLayoutParams()).weight = (float) settings.size();
                ((LinearLayout) this.radioGroup.getParent()).setWeightSum((float) settings.size());
            }

            Log.d(logTag, "Total radio group WEIGHT: " + this.radioGroup.getWeightSum());


            for (select = 0; select < settings.size(); ++select) {
                AccountSettings mapToggleLayouts = settings.get(select);
                // Hidden settings get a button only with full access.
                if (this.fullAccess || !mapToggleLayouts.isHidden()) {
                    if ("GPS_MAP".equals(mapToggleLayouts.getToken())) {
                        // GPS_MAP never becomes a radio button; on tablets it configures the
                        // separate map toggle and asks the host to load the map data, elsewhere it
                        // only records that the map exists.
                        this.gpsMapShown = true;
                        if (AppUtils.isTablet10(this.activity)) {
                            this.mapToggle.setVisibility(View.VISIBLE);
                            this.mapToggle.setTag(mapToggleLayouts.getToken());
                            if (AppUtils.isTablet10(this.activity)) {
                                //MAPDATA Si el video tiene el check GPS_MAP, desaparecerá el botón de MAP y aparecerá el botón de SHOW|HIDE MAP.
                                this.radioGroup.setWeightSum((float) (settings.size() - 1));
                                ((LinearLayout.LayoutParams) this.radioGroup.getLayoutParams()).weight = (float) (settings.size() - 1);
                            }
                            String ss = DatabaseCache.translate("VIDEO.MAP", OvpStringIds.map, this.activity);
                            this.mapToggle.setTextColor(this.activity.getResources().getColorStateList(ColorResources.custom_radio_button_text_color));
                            this.mapToggle.setBackgroundResource(DrawableRes.custom_radio_button_stats);
                            this.mapToggle.setButtonDrawable(android.R.color.transparent);
                            if (!AppUtils.isTablet10(this.activity)) {
                                this.mapToggle.setBackgroundResource(DrawableRes.bck_frame_menu_top_player_compount_off);
                                this.mapToggle.setTextColor(this.activity.getResources().getColor(ColorResources.white));
                                layoutParams.height = (int) this.activity.getResources().getDimension(Dimens.radio_stat_height);
                            } else {
                                this.mapToggle.setPadding(10, 0, 10, 0);
                            }
                            layoutParams.weight = 1.0F;
                            this.mapToggle.setLayoutParams(layoutParams);
                            this.mapToggle.setTextOn(ss);
                            this.mapToggle.setTextOff(ss);
                            this.mapToggle.setGravity(Gravity.CENTER);
                            this.mapToggle.setChecked(false);
                            this.mapToggle.setOnClickListener(new ToggleClickListener(this));
                            this.host.loadStatistics(new String[]{"", "", "GPS_MAP", "GPS_MAP"});
                        }
                    } else {
                        RadioButton statButton = new RadioButton(this.activity);
                        // The generated id links the button to its type through buttonIdsByType
                        // and lets onPrint find it with findViewById.
                        statButton.setId(ViewIdGenerator.generateViewId());
                        statButton.setTag(mapToggleLayouts.getToken());
                        // The label is the translation of the setting's email key; if that is
                        // blank or unchanged, the key without its first character is translated
                        // instead, e.g. "XLABEL" falls back to "LABEL".
                        String label = DatabaseCache.translate(mapToggleLayouts.getEmail(), -1, this.activity);
                        if (!AppUtils.isBlank(label) && !label.equals(mapToggleLayouts.getEmail())) {
                            statButton.setText(label);
                        } else {
                            label = DatabaseCache.translate(mapToggleLayouts.getEmail().substring(1), -1, this.activity);
                            statButton.setText(label);
                        }

                        statButton.setGravity(Gravity.CENTER);
                        statButton.setTextColor(this.activity.getResources().getColorStateList(ColorResources.custom_radio_button_text_color));
                        statButton.setBackgroundResource(DrawableRes.custom_radio_button_stats);
                        statButton.setButtonDrawable(android.R.color.transparent);
                        if (!AppUtils.isTablet10(this.activity)) {
                            statButton.setBackgroundResource(DrawableRes.bck_frame_menu_top_player_compount_off);
                            statButton.setTextColor(this.activity.getResources().getColor(ColorResources.white));
                            layoutParams.height = (int) this.activity.getResources().getDimension(Dimens.radio_stat_height);
                        } else {
                            statButton.setPadding(10, 0, 10, 0);
                        }

                        layoutParams.weight = 1.0F;
                        statButton.setLayoutParams(layoutParams);
                        // Stays disabled until onPrint stores a view for this type.
                        statButton.setEnabled(false);
                        statButton.setOnClickListener(new RadioClickListener(this));
                        this.radioGroup.addView(statButton, layoutParams);
                        this.buttonIdsByType.put(statButton.getTag().toString(), Integer.valueOf(statButton.getId()));
                        // No view yet and no live data (setting disabled or no full access):
                        // render the placeholder, which also enables the button through onPrint,
                        // then request the statistic with stream flag enabled && fullAccess, which
                        // this condition makes false.
                        if (!this.statsViews.containsKey(mapToggleLayouts.getToken()) && (!mapToggleLayouts.isEnabled() || !this.fullAccess)) {
                            PrintableStatistics emptyStatistics = this.createEmptyStatistics(rscCode, mapToggleLayouts.getToken());
                            String statType = mapToggleLayouts.getToken();
                            this.onPrint(emptyStatistics, statType, null);
                            String normalizedCode = AppUtils.normalizeCode(rscCode, mapToggleLayouts.getLocale());
                            String statUrl = AppConfig.buildScreenUrl(normalizedCode, mapToggleLayouts.getToken(), mapToggleLayouts.isEnabled() && this.fullAccess, this.activity, this.mobileMode, mapToggleLayouts.isLocked());
                            this.host.loadStatistic(mapToggleLayouts.getToken(), statUrl, new UrlTask(this.activity, this, statType), true);
                        } else if (this.statsViews.containsKey(mapToggleLayouts.getToken())) {
                            View existingButton = this.activity.findViewById(this.buttonIdsByType.get(mapToggleLayouts.getToken()));
                            if (existingButton != null) {
                                existingButton.setEnabled(true);
                            }
                        } else {
                            // Enabled setting with full access and no view: only the placeholder
                            // is rendered; this method requests no load for it.
                            this.onPrint(this.createEmptyStatistics(rscCode, mapToggleLayouts.getToken()), mapToggleLayouts.getToken(), null);
                        }
                    }
                }
            }
        }

        // getChildAt returns null for an index past the last button; onRadioClicked then only
        // notifies the host.
        if (position >= 0) {
            this.onRadioClicked(this.radioGroup.getChildAt(position));
        }
    }

    /**
     * Selecting the same stat twice clears it; every view cached by type receives the new value,
     * possibly empty, and is laid out again. On the video view the map selects the text after the
     * first '.', e.g. "R1.A7" gives "A7", even when the click cleared the selection, so stat must
     * contain a dot there.
     */
    public void selectStat(String stat, boolean isOnVideoView) {
        if (stat.equals(this.selectedStat)) {
            this.selectedStat = "";
        } else {
            this.selectedStat = stat;
        }

        for (Map.Entry<String, AbstractStatisticsView> entry : this.statsViews.entrySet()) {
            entry.getValue().onItemSelected(this.selectedStat);
            entry.getValue().requestLayout();
            entry.getValue().invalidate();
        }

        if (isOnVideoView && this.mapContainer != null) {
            PrintableMapDataView mapStatView = (PrintableMapDataView) this.mapContainer.findViewWithTag("GPS_MAP");
            if (mapStatView != null) {
                String athCode = stat.split("\\.")[1];
                mapStatView.selectItem(athCode);
            }
        }

    }

    @Override
    public void onListLoaded(List<Biography> statsList, String athCode) {
        if (this.host.getActivity2() != null) {
            try {
                this.host.getActivity2().showBiography(statsList.get(0), athCode);
            } catch (Exception e) {
                Log.e(logTag, "error on setElementBiography", e);
            }
        }

    }

    /**
     * Each link is "code.type". Only a HOLEINFO main link does work, and only on tablets with a
     * host activity: a FeedTask runs on the main URL, given the optional second link's URL and
     * athCodeArray[0]. The last type read becomes the only active type and its button is checked:
     * links "C1.HOLEINFO" and "C2.HOLESTATS" leave HOLESTATS active.
     */
    public void handleStatLinks(String[] rschCodeArray, String[] athCodeArray) {
        String[] mainLink = rschCodeArray[0].split("\\.");
        String codeType = buildStatUrl(mainLink[0], mainLink[1], mainLink[1]);
        String typeStats = mainLink[1];
        String statUrl2;
        switch (typeStats) {
            case "HOLEINFO":
                if (AppUtils.isTablet10(this.activity) && this.host.getActivity2() != null) {
                    statUrl2 = null;
                    if (rschCodeArray.length > 1) {
                        String[] secondLink = rschCodeArray[1].split("\\.");
                        String secondCode = secondLink[0];
                        typeStats = secondLink[1];
                        statUrl2 = this.buildStatUrl(secondCode, typeStats, typeStats);
                    }

                    // load the main link together with the optional second link
                    FeedTask task = new FeedTask(this.host.getActivity2(), this.host.getActivity2().getStatsManager(), statUrl2, athCodeArray[0]);
                    task.execute(codeType);
                }
                break;
            default:
                Log.w(logTag, typeStats + "will not be download, there is an error");
        }

        String currentType = (String) (this.radioGroup.findViewById(this.selectedButtonId) != null ? this.radioGroup.findViewById(this.selectedButtonId).getTag() : null);

        this.activeTypes.clear();
        this.activeTypes.add(typeStats);
        if (this.buttonIdsByType.containsKey(typeStats)) {
            this.selectedButtonId = this.buttonIdsByType.get(typeStats);
            radioGroup.check(selectedButtonId);
            this.host.checkStatButton(selectedButtonId);
        }
    }

    public boolean isGpsMapAvailable() {
        return this.gpsMapShown;
    }

    public String getSelectedStat() {
        return this.selectedStat;
    }

    /**
     * The view is the toggle, tagged GPS_MAP by rebuildStats, so checking it shows the view cached
     * for that type; unchecking uses GONE so the map gives up its space.
     */
    public void toggleMapVisibility(View v) {
        if (this.mapToggle.isChecked()) {
            this.showMapStats((String) v.getTag(), null);
            this.mapContainer.setVisibility(View.VISIBLE);
        } else {
            this.mapContainer.setVisibility(View.GONE);
        }

        this.mapContainer.invalidate();
        this.mapContainer.requestLayout();
    }

    /**
     * Toggles rschType as the active type: clicking the active type again hides the stats
     * container (INVISIBLE keeps its space). A new type hides the image and auxiliary surfaces,
     * restores the video surface and releases the stats overlay, brings the container to front,
     * shows the type and then sets the player layout for it.
     */
    public void clickStats(String rschType) {
        Log.i(logTag, "-------------------clickingStats " + rschType);
        boolean toggeling = toggleSelection(rschType);
        if (toggeling) {
            this.statsContainer.setVisibility(View.VISIBLE);
            if (this.host.getActivity2() != null) {
                this.activity.findViewById(OvpViewIds.image_surface_view).setVisibility(View.GONE);
                this.activity.findViewById(OvpViewIds.close_videosurface_view).setVisibility(View.GONE);
                this.activity.findViewById(OvpViewIds.auxiliary_surface_view).setVisibility(View.GONE);

                // show the surface view again and release the stats overlay
                if (this.host.getActivity2().getStatsOverlay() != null) {
                    this.host.getActivity2().findViewById(OvpViewIds.surface_view).setVisibility(View.VISIBLE);
                    this.host.getActivity2().getStatsOverlay().releasePlayers();
                    this.host.getActivity2().clearStatsOverlay();
                }

                this.activity.findViewById(OvpViewIds.image_surface_view).setBackground(null);
            }

            this.statsContainer.bringToFront();
            // For TRACKER_RESULT on a tablet with an "RO" title, GPS_DATA and the tracker are both
            // active and GPS_DATA fills the container, while onPrint sends tracker data to the XML
            // view.
            if ("TRACKER_RESULT".equals(rschType) && AppUtils.isTablet10(this.activity)
                    && this.host.getActivity2() != null
                    && this.host.getActivity2().getCurrentVideo() != null
                    && this.host.getActivity2().getCurrentVideo().getTitleKey() != null
                    && this.host.getActivity2().getCurrentVideo().getTitleKey().contains("RO")) {
                this.activeTypes.clear();
                this.activeTypes.add("GPS_DATA");
                this.activeTypes.add(rschType);
                this.showStats("GPS_DATA");
            } else {
                this.showStats(rschType);
            }
            // For "RO" titles on tablets, TRACKER_RESULT uses the rowing_tracker layout and
            // START_LIST, RESULTS, SUMMARY and RECORDS pass null; other types leave the layout
            // unchanged.
            if (this.host.getActivity2() != null
                    && this.host.getActivity2().getCurrentVideo() != null
                    && this.host.getActivity2().getCurrentVideo().getTitleKey() != null
                    && this.host.getActivity2().getCurrentVideo().getTitleKey().contains("RO")) {
                if ("TRACKER_RESULT".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout("rowing_tracker");
                } else if ("START_LIST".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout(null);
                } else if ("RESULTS".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout(null);
                } else if ("SUMMARY".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout(null);
                } else if ("RECORDS".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout(null);
                }
            }
            // This check comes after the "RO" block, so a title key containing both "RO" and "GO"
            // passes through each.
            if (this.host.getActivity2() != null
                    && this.host.getActivity2().getCurrentVideo() != null
                    && this.host.getActivity2().getCurrentVideo().getTitleKey() != null
                    && this.host.getActivity2().getCurrentVideo().getTitleKey().contains("GO")) {
                // Golf layouts change only in landscape.
                if ("LEADERBOARD".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && this.host.getActivity2() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout("golf_leaderboard");
                    this.host.getActivity2().showTwitterView();
                } else if ("BEST_SHOTS".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && this.host.getActivity2() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout(null);
                } else if ("ROUNDDETAIL".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && this.host.getActivity2() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout(null);
                }
            }
        } else {
            this.statsContainer.setVisibility(View.INVISIBLE);
        }
        Log.i(logTag, "-------------------clickedStats " + rschType);
    }

    /**
     * A view cached under statsUrl wins over the one cached by type. It is tagged GPS_MAP so
     * selectStat and onRadioClicked can find it, and the map container holds only this view.
     */
    public void showMapStats(String rschType, String statsUrl) {
        AbstractStatisticsView view = null;
        if (statsUrl != null && this.statsViewsByUrl.containsKey(statsUrl)) {
            view = this.statsViewsByUrl.get(statsUrl);
        } else {
            view = this.statsViews.get(rschType);
        }

        if (view == null) {
            Toast.makeText(this.activity, "No MapStats to show", Toast.LENGTH_SHORT).show();
        } else {
            this.mapContainer.removeAllViews();
            view.setAlpha(0.9F);
            view.setTag("GPS_MAP");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.mapContainer.addView(view, params);
        }
    }

    /**
     * Clicks the first button only when nothing is selected yet; performClick runs its
     * RadioClickListener and so onRadioClicked.
     */
    public void selectDefault() {
        if (this.selectedButtonId < 0 && this.radioGroup.getChildCount() > 0) {
            ((RadioButton) this.radioGroup.getChildAt(0)).performClick();
        }

    }

    /**
     * The host is told of every click, even a null or repeated one; only a button other than the
     * selected one changes the panel.
     */
    public void onRadioClicked(View v) {
        host.clickStatButton(v);

        if (v != null) {
            RadioButton rb = (RadioButton) v;
            if (rb.getId() != this.selectedButtonId) {
                // reset the map selection while the map toggle is shown
                if (this.mapToggle != null && this.mapToggle.isShown() && this.mapContainer != null) {
                    PrintableMapDataView statsMap = (PrintableMapDataView) this.mapContainer.findViewWithTag("GPS_MAP");
                    if (statsMap != null) {
                        statsMap.clearSelection();
                    }
                }

                try {
                    this.clickStats(rb.getTag().toString());
                } catch (Exception e) {
                    Log.e(logTag, "error on onRadioButtonClicked " + v, e);
                }

                if (rb.getId() == this.selectedButtonId) {
                    this.selectedButtonId = -1;
                    this.radioGroup.clearCheck();
                } else {
                    this.selectedButtonId = rb.getId();
                    this.radioGroup.check(this.selectedButtonId);
                }

                // Re-reads the checked id from the group so the field matches it after either
                // branch, e.g. -1 after clearCheck.
                this.selectedButtonId = this.radioGroup.getCheckedRadioButtonId();
            }
        }
    }

    public void showStats(String rschType) {
        this.showStatsView(rschType, null);
    }

    /**
     * Empties the stats container first, so it shows at most one statistic. A view found by URL is
     * also stored under its type so later lookups by type return it.
     */
    public void showStatsView(String rschType, String statsUrl) {
        this.statsContainer.removeAllViews();
        AbstractStatisticsView statsView = null;
        if (statsUrl != null && this.statsViewsByUrl.containsKey(statsUrl)) {
            statsView = this.statsViewsByUrl.get(statsUrl);
            if (statsView != null) {
                this.statsViews.put(rschType, statsView);
            }
        } else {
            statsView = this.statsViews.get(rschType);
        }

        if (statsView == null) {
            // For GPS_DATA an empty GPS statistic is created; onPrint caches it and, while
            // GPS_DATA is active, calls showStats again to display it. The toast appears either
            // way.
            if ("GPS_DATA".equals(rschType)) {
                this.addGpsStats(rschType);
            }

            Toast.makeText(this.activity, "No MatchStats to show", Toast.LENGTH_SHORT).show();
        } else {
            if ("GPS_MAP".equals(rschType)) {
                this.mapContainer.removeAllViews();
                statsView.setAlpha(0.9F);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.mapContainer.addView(statsView, params);
                Log.d(logTag, "MAP CONTAINER --> ADDED VIEW WITH MAP TO THE RELATIVE LAYOUT!!!!!!!!");
            } else {
                // Reuses the view's existing params, which assumes it was last added to a
                // LinearLayout or never attached.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statsView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                statsView.setAlpha(0.8F);
                int buttonWidth = this.eventModel.getButtonWidth(rschType);
                // Button width is a percentage: 40 gives 0.4 of the parent width; 0, negative
                // values or 100 and above give full width 1.0.
                float weight = buttonWidth > 0 && buttonWidth < 100 ? buttonWidth / 100.0f : 1.0f;
                // Only full-access tablets in landscape apply the fraction, by changing the
                // percent width of the container's parent.
                if (this.fullAccess && !AppConfig.isPortrait() && AppUtils.isTablet10(this.activity)) {
                    android.support.percent.PercentRelativeLayout.LayoutParams statsLayout = (android.support.percent.PercentRelativeLayout.LayoutParams) ((View) this.statsContainer.getParent()).getLayoutParams();
                    statsLayout.getPercentLayoutInfo().widthPercent = weight;
                }

                if ("SCORECARD".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout("golf_scorecard");
                } else if ("LEADERBOARD".equals(rschType)
                        && AppUtils.isTablet10(this.activity)
                        && this.host.getActivity2() != null
                        && this.host.getActivity2().getPlayerBehavior() != null) {
                    this.host.getActivity2().getPlayerBehavior().setupLayout("golf_leaderboard");
                }
                this.statsContainer.addView(statsView, layoutParams);
            }
        }
    }

    /**
     * Unlike clearSelection, also clears the radio group's check.
     */
    public void reset() {
        this.selectedButtonId = -1;
        this.activeTypes.clear();
        this.radioGroup.clearCheck();
    }

    /**
     * Expects "code.type"; makes that type the only active one, asks the host to load it through a
     * UrlTask that carries the orientation, and checks the type's button when it has one.
     */
    public void reloadStats(String entityAndType, String orientation) {
        String[] mainLink = entityAndType.split("\\.");
        String mainCode = mainLink[0];
        String mainType = mainLink[1];

        String currentType = (String) (radioGroup.findViewById(this.selectedButtonId) != null ? radioGroup.findViewById(this.selectedButtonId).getTag() : null);
        String statUrl = buildStatUrl(mainCode, mainType, mainType);
        this.activeTypes.clear();
        this.activeTypes.add(mainType);
        this.host.loadStatistic(mainType, statUrl, new UrlTask(this.activity, this, mainType, orientation), true);
        if (this.buttonIdsByType.containsKey(mainType)) {
            this.selectedButtonId = this.buttonIdsByType.get(mainType);
            radioGroup.check(selectedButtonId);
            this.host.checkStatButton(selectedButtonId);
        }
    }

    /**
     * Leaves at most one active type: the active type toggles off and returns false, any other
     * type replaces all active ones and returns true.
     */
    public boolean toggleSelection(String rschType) {
        boolean toggeling = false;
        if (this.activeTypes.contains(rschType)) {
            this.activeTypes.clear();
        } else {
            this.activeTypes.clear();
            this.activeTypes.add(rschType);
            toggeling = true;
        }
        return toggeling;
    }

    /**
     * Passes the text after the first '.' to getBiosUrl: "T1.A7" uses "A7"; without a dot indexOf
     * gives -1, so the whole name is used.
     */
    public String translateStatName(String statName) {
        String ss = statName.substring(statName.indexOf(".") + 1, statName.length());
        return AppConfig.getBiosUrl(ss);
    }

    /**
     * Requires the activity to be an ExoPlayerHLSActivity, since it is cast before resetStats.
     */
    public void stopVideo() {
        ((ExoPlayerHLSActivity) activity).resetStats();
    }

    public void refreshData() {
        host.getActivity2().showTwitterView();
    }

    /**
     * Without full access the biography fragment gets the full statCode as athCode, and the
     * activity must be a FragmentHost; with full access a CallbackTask2 runs on the bios URL of
     * the code's suffix, with this panel passed as its callback.
     */
    public void openAthleteDetail(String statCode) {
        if (!fullAccess) {
            BackableFragment bioFragment = new BiographyTabsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("athCode", statCode);
            bioFragment.setArguments(bundle);
            ((FragmentHost) activity).showFragment(bioFragment);
        } else {
            String athCode2 = translateStatName(statCode);
            new CallbackTask2(activity, this, statCode.substring(statCode.indexOf(".") + 1, statCode.length())).execute(athCode2);
        }
    }

    /**
     * Position of the selected button within the radio group; when the id is not found the id
     * itself is returned, which is -1 when nothing is selected.
     */
    public int getSelectedIndex() {
        int buttonId = this.selectedButtonId;

        View selectView = radioGroup.findViewById(selectedButtonId);
        if (selectView != null) {
            return radioGroup.indexOfChild(selectView);
        }

        return buttonId;
    }

    /**
     * Width fraction for the first active type, e.g. 25 gives 0.25; with two active types HashSet
     * order decides which is first. No active type makes the array access throw, which is logged,
     * and 1 is returned, as for widths outside 1 to 99.
     */
    public float getStatWidth() {
        try {
            String[] types = activeTypes.toArray(new String[0]);
            String rscType = types[0];
            int width = eventModel.getButtonWidth(rscType);
            if (width > 0 && width < 100) {
                return width / 100f;
            }
        } catch (Exception e) {
            Log.w(logTag, "unable to get stat width ", e);
        }

        return 1f;
    }

    public boolean isSelected(String rscType) {
        return this.activeTypes.contains(rscType);
    }

    /**
     * Leaves the radio group's check as it is, unlike reset.
     */
    public void clearSelection() {
        this.activeTypes.clear();
        this.selectedButtonId = -1;
    }
}
