/*
 * Stand-in for Caldroid's CaldroidFragment, written for this project under the member names the project
 * calls: a month grid whose enabled dates can be picked, with arrows to the previous and next month.
 */
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shows one month as a grid of days under a row of weekday names. Arguments: "month" (1 to 12), "year",
 * "startDayOfWeek" (a Calendar day such as {@link #c}) and "sixWeeksInCalendar" (false shows only the
 * weeks the month needs). Dates before the minimum, after the maximum or in the disabled list are grey and
 * cannot be picked. Date settings take effect on the next {@link #g()}.
 */
public class CaldroidFragment extends Fragment {

    /** MONDAY: a "startDayOfWeek" argument that puts Monday in the first column. */
    public static final int c = Calendar.MONDAY;

    private static final int DISABLED_TEXT_COLOR = Color.GRAY;
    private static final int CELL_PADDING = 12;

    private final Set<Integer> disabledDays = new HashSet<>();
    private final Map<Integer, Integer> backgroundForDay = new HashMap<>();
    private final Map<Integer, Integer> textColorForDay = new HashMap<>();
    private Date minDate;
    private Date maxDate;
    private CaldroidListener listener;

    /** Month shown, 1 to 12. */
    private int month;
    private int year;
    private int startDayOfWeek = Calendar.SUNDAY;
    private boolean sixWeeksInCalendar = true;

    private TextView monthTitle;
    private GridLayout dayGrid;

    public CaldroidFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar today = Calendar.getInstance();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        month = args.getInt("month", today.get(Calendar.MONTH) + 1);
        year = args.getInt("year", today.get(Calendar.YEAR));
        startDayOfWeek = args.getInt("startDayOfWeek", Calendar.SUNDAY);
        sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(view -> moveMonth(-1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(view -> moveMonth(1));
        header.addView(previous);
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);

        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        root.addView(header);
        root.addView(dayGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        g();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        monthTitle = null;
        dayGrid = null;
    }

    /**
     * setCaldroidListener.
     */
    public void a(CaldroidListener listener) {
        this.listener = listener;
    }

    /**
     * setMinDate: no earlier date can be picked; null for no minimum.
     */
    public void c(Date minDate) {
        this.minDate = minDate;
    }

    /**
     * setMaxDate: no later date can be picked; null for no maximum.
     */
    public void d(Date maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * setDisableDates: these dates cannot be picked; replaces the earlier list.
     */
    public void a(ArrayList<Date> disableDateList) {
        disabledDays.clear();
        if (disableDateList != null) {
            for (Date date : disableDateList) {
                disabledDays.add(dayKey(date));
            }
        }
    }

    /**
     * setBackgroundResourceForDate: the cell of the date gets this background resource.
     */
    public void a(int backgroundRes, Date date) {
        backgroundForDay.put(dayKey(date), backgroundRes);
    }

    /**
     * clearBackgroundResourceForDate.
     */
    public void a(Date date) {
        backgroundForDay.remove(dayKey(date));
    }

    /**
     * setTextColorForDate: the cell of the date gets the text colour of this colour resource.
     */
    public void b(int textColorRes, Date date) {
        textColorForDay.put(dayKey(date), textColorRes);
    }

    /**
     * clearTextColorForDate.
     */
    public void b(Date date) {
        textColorForDay.remove(dayKey(date));
    }

    /**
     * refreshView: redraws the month with the current settings; does nothing before the view exists.
     */
    public void g() {
        if (dayGrid == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(first.getTime()));

        dayGrid.removeAllViews();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int column = 0; column < 7; column++) {
            TextView name = newCell();
            name.setText(weekdays[(startDayOfWeek - 1 + column) % 7 + 1]);
            dayGrid.addView(name, cellParams());
        }

        int leadingBlanks = (first.get(Calendar.DAY_OF_WEEK) - startDayOfWeek + 7) % 7;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = sixWeeksInCalendar ? 42 : (leadingBlanks + days + 6) / 7 * 7;
        for (int index = 0; index < cells; index++) {
            TextView cell = newCell();
            int day = index - leadingBlanks + 1;
            if (day >= 1 && day <= days) {
                Calendar date = (Calendar) first.clone();
                date.set(Calendar.DAY_OF_MONTH, day);
                bindDay(cell, date.getTime(), day);
            }
            dayGrid.addView(cell, cellParams());
        }
    }

    private void moveMonth(int delta) {
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(year, month - 1 + delta, 1);
        month = shown.get(Calendar.MONTH) + 1;
        year = shown.get(Calendar.YEAR);
        g();
    }

    private void bindDay(TextView cell, final Date date, int day) {
        cell.setText(String.valueOf(day));
        int key = dayKey(date);
        if (isEnabled(key)) {
            cell.setOnClickListener(view -> {
                if (listener != null) {
                    listener.a(date, view);
                }
            });
        } else {
            cell.setTextColor(DISABLED_TEXT_COLOR);
        }
        Integer background = backgroundForDay.get(key);
        if (background != null) {
            cell.setBackgroundResource(background);
        }
        Integer textColor = textColorForDay.get(key);
        if (textColor != null) {
            cell.setTextColor(cell.getContext().getColor(textColor));
        }
    }

    private boolean isEnabled(int key) {
        return (minDate == null || key >= dayKey(minDate))
                && (maxDate == null || key <= dayKey(maxDate))
                && !disabledDays.contains(key);
    }

    private TextView newCell() {
        TextView cell = new TextView(dayGrid.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, CELL_PADDING, 0, CELL_PADDING);
        return cell;
    }

    private static GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }

    /** The date's day in the default time zone as yyyyMMdd. */
    private static int dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
