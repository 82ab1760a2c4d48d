/*
 * Keeps a list of day keys in yyyy-MM-dd form and an index into it, and shows one day's results at
 * a time from a cache of lists kept per index. onViewCreated loads the days and picks the start
 * day, wires the day label, the calendar button and the prev/next buttons, restores the selected
 * day, then builds the calendar, whose picks go to onDateSelected. Navigation and calendar picks
 * move dayIndex and call showDayResults, which uses the cached list or falls back to
 * showNoResults. An update for a single day's file fetches that day with its index as payload, and
 * onResult stores it in the cache. onSaveInstanceState writes the cache and the index so that
 * shouldSkipLoad and restoreSelectedDay can read them back.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.DisciplineDayDao;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.tasks.XmlTask;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.views.CalendarOVPLayout;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout, the data key that selects the days, and the update prefix and
 * marker that onDataUpdated uses to match changed files.
 */
public abstract class CalendarDayFragment extends DataListFragment {

    private static final String TAG = CalendarDayFragment.class.getSimpleName();
    /**
     * Result lists keyed by position in dayKeys; a null value means the day is not loaded yet, and
     * showDayResults then takes the no-results path.
     */
    protected Map<Integer, List<PrintableElement>> dayCache;
    protected CaldroidFragment caldroidFragment;
    protected CalendarOVPLayout calendarOvpLayout;
    protected Date selectedDate;
    protected Date minDate;
    protected Date maxDate;
    /**
     * Order matters: minDate and maxDate are read from the first and last entries, and dayIndex
     * points into this list.
     */
    protected List<String> dayKeys;
    protected List<PrintableElement> homeResults;
    protected SimpleDateFormat dayTitleFormat = new SimpleDateFormat("dd - MMMM");
    protected SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Parses the dashless keys built by getSelectedDayKey.
     */
    protected SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Kept within 0..size-1 by the clamps in clickNextDay and clickPrevDay.
     */
    protected int dayIndex = 0;
    /**
     * Remembered so that selectDate can pass the old date back to the calendar before it
     * highlights a new one.
     */
    protected Date lastSelectedDate;
    protected boolean initialized = false;
    protected int lastIndex = -1;

    /**
     * The 'day' argument wins over today's date. If the key is not one of the listed days, the
     * last day is chosen when the competition is finished or the key comes after the last day, and
     * the first day otherwise. Needs a non-empty dayKeys, which loadDays checks before calling.
     */
    private void initSelectedDay(final Bundle savedInstanceState) {
        Date today = Calendar.getInstance().getTime();
        String todayKey;
        if (getArguments().getString("day") != null){
            todayKey = getArguments().getString("day");
        } else {
            todayKey = DateUtils.formatDate(today, "yyyy-MM-dd");
        }
        int index = dayKeys.indexOf(todayKey);
        if (index < 0) {
            if (AppConfig.isCompetitionFinished()) {
                // last day
                dayIndex = dayKeys.size() - 1;
                selectedDate = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
            } else {
                // Strings in yyyy-MM-dd form sort the same way as the dates they hold, so a plain
                // string compare tells whether today lies past the final day.
                if (todayKey.compareTo(dayKeys.get(dayKeys.size() - 1)) > 0) {
                    // last day
                    dayIndex = dayKeys.size() - 1;
                    selectedDate = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
                } else {
                    // first day
                    dayIndex = 0;
                    selectedDate = DateUtils.parseDateWithFormat(dayKeys.get(0), "yyyy-MM-dd");
                }
            }
        } else {
            // requested day
            dayIndex = index;
            selectedDate = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
        }

    }

    /**
     * The update prefix also serves as the load URL.
     */
    @Override
    protected String getUrl(final Bundle bundle) {
        return getUpdatePrefix();
    }

    @Override
    protected abstract int getLayoutId();

    protected abstract String getDataKey();

    protected abstract String getUpdatePrefix();

    protected abstract String getUpdateMarker();

    private void onCalendarChanged() {
        // nothing
    }

    /**
     * Opens the calendar on the month of selectedDate, or on today's month when no day is
     * selected. The disabled days and the highlight are set before the fragment is attached, and
     * the container starts hidden until toggleCalendar shows it.
     */
    protected void setupCalendar(View view) {
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        if (selectedDate == null){
            cal.setTime(new Date());
        } else {
            cal.setTime(selectedDate);
        }
        // Calendar.MONTH counts from zero, so March gives 2 and one is added.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putInt("startDayOfWeek", CaldroidFragment.c);
        args.putBoolean("sixWeeksInCalendar", false);
        args.putBoolean("squareTextViewCell", false);
        caldroidFragment.setArguments(args);

        caldroidFragment.c(minDate);
        caldroidFragment.d(maxDate);

        // Gaps between the first and last listed days are passed in, so only listed days can be
        // picked.
        ArrayList<Date> disabledDays = getDisabledDays();
        caldroidFragment.a(disabledDays);

        selectDate(selectedDate);

        // Each pick from the calendar goes through onDateSelected.
        caldroidFragment.a(new CaldroidListener() {
            @Override
            public void a(Date date, View view) {
                onDateSelected(date);
            }
        });
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(OvpViewIds.calendarLayout, caldroidFragment);
        t.commit();

        view.findViewById(OvpViewIds.calendarLayout).setVisibility(View.GONE);
        view.findViewById(OvpViewIds.emptyLayout).setVisibility(View.GONE);
    }


    @Override
    public void onResult(final Object payload, final List<PrintableElement> listOfItem) {
        // The payload is the Integer index set in onDataUpdated, so the fetched list lands in that
        // day's slot.
        dayCache.put((Integer) payload, listOfItem);
    }

    /**
     * Falls back to findGlDays when findDays returns null. For a non-empty list it sets minDate
     * and maxDate, gives every index a null cache slot, and picks the start day. An empty list
     * leaves those fields unchanged.
     */
    protected void loadDays(final String key, final Bundle savedInstanceState) {
        DisciplineDayDao ddd = new DisciplineDayDao();
        dayKeys = ddd.findDays(key);

        if (dayKeys == null) {
            dayKeys = ddd.findGlDays();
        }

        if (!dayKeys.isEmpty()) {
            minDate = DateUtils.parseDateWithFormat(dayKeys.get(0), "yyyy-MM-dd");
            maxDate = DateUtils.parseDateWithFormat(dayKeys.get(dayKeys.size() - 1), "yyyy-MM-dd");

            dayCache = new HashMap<Integer, List<PrintableElement>>();
            int i = 0;
            for (String dk : dayKeys) {
                dayCache.put(i, null);
                i++;
            }
            initSelectedDay(savedInstanceState);
        }
    }

    /**
     * A CALENDAR update only calls the empty hook. For other updates, a path contained in the
     * update prefix resets the view to no results. Otherwise the day is cut from the file name
     * and, if it is a listed day, fetched in the background. Any exception is logged and the
     * update is dropped.
     */
    @Override
    protected void onDataUpdated(final String type, final UpdateInfo info) {
        try {
            if ("CALENDAR".equals(type)) {
                onCalendarChanged();
                return;
            } else {
                String uri = info.getPath();

                if (dayKeys.isEmpty()) {
                    return;
                }

                if (getUpdatePrefix().contains(uri)) {
                    showNoResults();
                } else {
                    // the day key (yyyyMMdd) is taken from the updated file name
                    String day = uri.substring(uri.lastIndexOf(getUpdateMarker()) + 5, uri.lastIndexOf("."));
                    // Inserts dashes, so yyyyMMdd becomes yyyy-MM-dd and can be looked up in
                    // dayKeys; a name shorter than eight characters throws and ends up in the
                    // catch.
                    day = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
                    int index = dayKeys.indexOf(day);

                    if (index >= 0) {
                        XmlTask task = new XmlUrlTask(getActivity(), this, false, dataKey);
                        // The index comes back as the payload of onResult(Object, List).
                        task.setPayload(Integer.valueOf(index));
                        MyApp.executeTask(task, uri);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error processing update calendar", e);
        }
    }


    protected void showNoResults() {
        // In byEvent mode a null list is shown; otherwise the parent's initial load runs again
        // with the fragment arguments.
        if (getArguments().getBoolean("byEvent")) {
            onResult((List<PrintableElement>) null);
        } else {
            super.loadInitialData(getArguments());
        }
    }

    protected void showCalendar() {
        getView().findViewById(OvpViewIds.calendarLayout).setVisibility(View.VISIBLE);
        getView().findViewById(OvpViewIds.viewCalendar).setSelected(true);
        getView().findViewById(OvpViewIds.emptyLayout).setVisibility(View.VISIBLE);
        // While the calendar is open, a tap on the layer around it closes it.
        getView().findViewById(OvpViewIds.emptyLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                hideCalendar();
            }
        });
        onCalendarVisibilityChanged();
    }

    protected void onCalendarVisibilityChanged() {
        //nothing
    }

    protected void hideCalendar() {
        getView().findViewById(OvpViewIds.calendarLayout).setVisibility(View.GONE);
        getView().findViewById(OvpViewIds.viewCalendar).setSelected(false);
        getView().findViewById(OvpViewIds.emptyLayout).setVisibility(View.INVISIBLE);
        // The tap listener is dropped so that the hidden layer no longer closes anything.
        getView().findViewById(OvpViewIds.emptyLayout).setOnClickListener(null);
        onCalendarVisibilityChanged();
    }

    protected void toggleCalendar() {
        // With no days loaded the calendar never opens.
        if (dayKeys == null || dayKeys.isEmpty()) {
            return;
        }

        if (getView().findViewById(OvpViewIds.calendarLayout).getVisibility() != View.VISIBLE) {
            showCalendar();
        } else {
            hideCalendar();
        }
    }

    /**
     * Steps one day at a time from the day after minDate up to and including maxDate, and collects
     * each date whose yyyy-MM-dd form is missing from dayKeys. For example, with keys for the 1st,
     * 2nd and 5th of a month, the 3rd and 4th are returned. Errors are logged and the partial list
     * is returned; with no minDate the list is empty.
     */
    protected ArrayList<Date> getDisabledDays() {
        ArrayList<Date> daysToDisable = new ArrayList<Date>();

        if (minDate != null) {
            try {
                Date startDate = minDate;
                Calendar c = Calendar.getInstance();
                c.setTime(startDate);
                String current = "";
                while (startDate.before(maxDate)) {
                    c.add(Calendar.DATE, 1);
                    startDate = c.getTime();
                    current = DateUtils.formatDate(startDate, "yyyy-MM-dd");
                    if (!dayKeys.contains(current)) {
                        daysToDisable.add(startDate);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "problem on calculateDaysToDisable", e);
            }
        }
        return daysToDisable;
    }

    /**
     * Relies on the picked date being one of dayKeys, since every other day in the range is passed
     * to the calendar as disabled. It then moves the highlight, closes the calendar, refreshes the
     * label and shows that day.
     */
    protected void onDateSelected(final Date rawDate) {
        String date = DateUtils.formatDate(rawDate, "yyyy-MM-dd");
        dayIndex = dayKeys.indexOf(date);
        selectedDate = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
        selectDate(rawDate);
        hideCalendar();
        updateSelectedDayLabel();
        showDayResults();
    }

    /**
     * Shows the key as "dd - MMMM". When isSevGen holds, it shows the day and the following day
     * instead, so a key for the 7th gives "07/08 - " followed by the next day's month. If parsing
     * fails the error is logged and the raw dashless key is shown. Blank keys leave the label as
     * it is.
     */
    private void updateSelectedDayLabel() {
        String text = getSelectedDayKey();
        if (!AppUtils.isBlank(text)) {
            try {
                if (AppConfig.isSevGen()) {
                    Date date = keyFormat.parse(text);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    text = dayFormat.format(keyFormat.parse(text)) + "/" + dayTitleFormat.format(calendar.getTime());
                } else {
                    text = dayTitleFormat.format(keyFormat.parse(text));
                }
            } catch (Exception e) {
                Log.w(TAG, "Unable to parse day "+text, e);
            }
            ((TextView) getView().findViewById(OvpViewIds.selectedDay)).setText(text);
        }
    }

    /**
     * A null date is ignored. The previous date is handed back to the calendar before the new one
     * gets the selected-day and white colours, and it is then stored so the next call can do the
     * same.
     */
    protected void selectDate(final Date rawDate) {
        if (rawDate != null) {
            if (lastSelectedDate != null) {
                caldroidFragment.a(lastSelectedDate);
                caldroidFragment.b(lastSelectedDate);

            }

            caldroidFragment.a(ColorResources.selected_day_color, rawDate);
            caldroidFragment.b(ColorResources.white, rawDate);
            caldroidFragment.g();

            lastSelectedDate = rawDate;
        }
    }

    /**
     * Creates the cache when it was never set, which happens when loadDays found no days.
     */
    protected void showResults(final List<PrintableElement> results) {
        updateNavigationButtons();
        updateSelectedDayLabel();
        if (dayCache == null) {
            dayCache = new HashMap<Integer, List<PrintableElement>>();
        }
        dayCache.put(dayIndex, results);
    }

    /**
     * With no days, only the scE tag takes the no-results path and the rest do nothing. Otherwise
     * an unloaded slot leads to showNoResults, and a cached list goes to onResult unless the
     * no-results path is taken for the schedule while the app is busy.
     */
    protected void showDayResults() {
        if (dayKeys.isEmpty()) {
            if ("scE".equals(getTag())) {
                showNoResults();
            }
            return;
        }

        if (dayCache.get(dayIndex) == null) {
            showNoResults();
        } else {
            // while the app is busy the schedule does not show cached results
            if (MyApp.getInstance().isBusy() && ScheduleFragment2.class.equals(this.getClass())) {
                showNoResults();
            } else {
                onResult(dayCache.get(dayIndex));
            }
        }
    }

    /**
     * The index is raised first and then clamped. On the last day it goes one past the end and is
     * pulled back without loading or logging, yet MyApp's items are still cleared for every tag
     * except scD.
     */
    protected void clickNextDay(final View v) {
        dayIndex++;
        if(!"scD".equals(getTag())) {
            MyApp.getInstance().clearItems();
        }
        if (dayIndex >= dayKeys.size()) {
            dayIndex = dayKeys.size() - 1;
        } else {
            AnalyticsManager.screenDateChanged(getKey(),DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd").toString(), getDataKey());
            showDayResults();
            Date date = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
            selectDate(date);
        }
    }

    protected void clickPrevDay(final View v) {
        // Same steps as clickNextDay, clamped at zero.
        dayIndex--;
        if (!"scD".equals(getTag())) {
            MyApp.getInstance().clearItems();
        }
        if (dayIndex < 0) {
            dayIndex = 0;
        } else {
            AnalyticsManager.screenDateChanged(getKey(),DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd").toString(), getDataKey());
            showDayResults();
            Date date = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
            selectDate(date);
        }
    }

    //NAVIGATION
    protected void updateNavigationButtons() {
        // With zero or one day both buttons end up disabled, since 0 is both at or below zero and
        // at or above size - 1.
        if (dayIndex <= 0) {
            getView().findViewById(OvpViewIds.prevDay).setEnabled(false);
        } else {
            getView().findViewById(OvpViewIds.prevDay).setEnabled(true);
        }
        if (dayIndex >= dayKeys.size() - 1) {
            getView().findViewById(OvpViewIds.nextDay).setEnabled(false);
        } else {
            getView().findViewById(OvpViewIds.nextDay).setEnabled(true);
        }
    }

    /**
     * Accepts either saved state or the fragment arguments. A non-negative 'day' index that lies
     * within dayKeys becomes the selected day and is shown, and the method returns true. The busy
     * flag is cleared in every case.
     */
    protected boolean restoreSelectedDay(final Bundle savedInstanceState) {
        boolean ok = false;
        if (savedInstanceState.getInt("day", -1) >= 0) {

            dayIndex = savedInstanceState.getInt("day");
            if (dayKeys != null && dayKeys.size() > dayIndex) {
                ok = true;
                selectedDate = DateUtils.parseDateWithFormat(dayKeys.get(dayIndex), "yyyy-MM-dd");
                showDayResults();
            }
        }
        MyApp.getInstance().setBusy(false);
        return ok;
    }

    @Override
    protected boolean shouldSkipLoad(final Bundle savedInstanceState) {
        boolean skip = false;
        // For tags other than scE and eve, a saved day index refills every slot from its
        // 'day_cache_<i>' entry and skips the load. dayKeys must already be set. A missing entry
        // leaves a null slot.
        if (!("scE".equals(getTag()) || ("eve".equals(getTag())))){
            if (savedInstanceState != null) {
                if (savedInstanceState.getInt("day", -1) >= 0) {
                    skip = true;
                    if (dayCache == null) {
                        dayCache = new HashMap<Integer, List<PrintableElement>>();
                    }
                    for (int i = 0; i < dayKeys.size(); i++) {
                        ArrayList<PrintableElement> items = savedInstanceState.getParcelableArrayList("day_cache_" + i);
                        dayCache.put(i, items);
                    }
                }
            }
        }

        return skip;
    }

    @Override
    protected void loadInitialData(final Bundle savedInstanceState) {
        showDayResults();
    }


    protected List<PrintableElement> getCurrentResults() {
        return dayCache.get(dayIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Outside PhotoGalleryFragment all cached lists are dropped, so later calls to
        // showDayResults go to showNoResults until data comes back.
        if(!getClass().equals(PhotoGalleryFragment.class)){
            if(dayCache != null) {
                dayCache.clear();
            }
        }
    }

    /**
     * Writes each cached list under 'day_cache_<index>' and the index under 'day', the keys read
     * by shouldSkipLoad and restoreSelectedDay. The cast needs every cached list to be an
     * ArrayList of Parcelable items. home_results is removed when null so that no stale array is
     * kept.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (dayCache != null) {
            for (Integer k : dayCache.keySet()) {
                outState.putParcelableArrayList("day_cache_" + k, (ArrayList<? extends Parcelable>) dayCache.get(k));
            }
        }
        outState.putInt("day", dayIndex);
        if (homeResults != null) {
            outState.putParcelableArray("home_results", homeResults.toArray(new PrintableElement[homeResults.size()]));
        } else {
            outState.remove("home_results");
        }
    }

    protected void cacheDayResults(List<PrintableElement> printableElements) {
        // dayCache must already exist.
        dayCache.put(dayIndex, printableElements);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Days are loaded before super.onViewCreated, and the calendar is built only after the day
        // has been restored, so it opens on the final selectedDate.
        loadDays(getDataKey(), savedInstanceState);
        initialized = false;
        calendarOvpLayout = (CalendarOVPLayout) view.findViewById(OvpViewIds.calendar_ovp_layout);
        super.onViewCreated(view, savedInstanceState);

        ((TextView) getView().findViewById(OvpViewIds.selectedDay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCalendar();
            }
        });

        ((Button) view.findViewById(OvpViewIds.viewCalendar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCalendar();
            }
        });

        ((Button) view.findViewById(OvpViewIds.prevDay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPrevDay(v);
            }
        });
        ((Button) view.findViewById(OvpViewIds.nextDay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNextDay(v);
            }
        });

        updateNavigationButtons();

        if (!getArguments().getBoolean("byEvent")) {
            // Outside byEvent mode, a page cache held by MyApp replaces the local one. The day
            // then comes from saved state when present, and from the arguments otherwise.
            if (MyApp.getInstance().getElementsByPage() != null) {
                dayCache = MyApp.getInstance().getElementsByPage();
            }
            if (savedInstanceState != null) {
                restoreSelectedDay(savedInstanceState);
            } else {
                restoreSelectedDay(getArguments());
            }
        }

        setupCalendar(view);

        // On large tablets the button labels are set from translations, with CALENDAR-prefixed
        // keys for prev and next in landscape.
        if (AppUtils.isTablet10(getActivity())) {
            DatabaseCache.applyTranslatedText((TextView)view.findViewById(OvpViewIds.viewCalendar), "CALENDAR.VIEW", false);
            DatabaseCache.applyTranslatedText((TextView)view.findViewById(OvpViewIds.prevDay), AppConfig.isPortrait() ? "PREV" : "CALENDAR.PREV", false);
            DatabaseCache.applyTranslatedText((TextView)view.findViewById(OvpViewIds.nextDay), AppConfig.isPortrait() ? "NEXT" : "CALENDAR.NEXT", false);
        }

    }

    protected String getSelectedDayKey() {
        // Removes the dashes, so yyyy-MM-dd becomes yyyyMMdd, which keyFormat parses. An empty
        // list gives an empty string, and the label update skips it.
        return dayKeys.isEmpty() ? "" : dayKeys.get(dayIndex).replaceAll("-", "");
    }
}
