/*
 * Formats and parses dates with SimpleDateFormat and turns a timestamp string into a translated
 * "time ago" label. Every formatter and parser catches its own exceptions, logs them and returns
 * null or an empty string instead of throwing, so callers must test the result. Each call builds a
 * new SimpleDateFormat, so the static methods share no formatter state. getTimeAgo chains the
 * parsers with the minute, hour and day conversions, and formatTimeAfterDuration chains
 * addDurationSeconds with formatHourMinute.
 */
package com.drarimex.mev.android.ovp.utils;

import android.util.Log;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.main.MyApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    private static final String LOG_TAG = DateUtils.class.getSimpleName();

    /**
     * Formats in 24-hour HH:mm using the default time zone; a null date gives null.
     */
    public static String formatHourMinute(Date date) {
        String result = null;
        if (date != null) {
            try {
                SimpleDateFormat isoFormat = new SimpleDateFormat("HH:mm");
                result = isoFormat.format(date);
            } catch (Exception e) {
                Log.w(LOG_TAG, "unable to getTime " + date, e);
            }
        }
        return result;
    }

    /**
     * Example: a date at 10:00 with duration "90" gives "10:01". An unparsable duration counts as
     * 0 seconds, and a null date gives null.
     */
    public static String formatTimeAfterDuration(Date date, String duration) {
        String result = null;
        try {
            Date tmpDate = addDurationSeconds(date, duration);
            result = formatHourMinute(tmpDate);
        } catch (Exception e) {
            Log.w(LOG_TAG, "unable to getTimeAdding " + date + " with duration " + duration, e);
        }
        return result;
    }

    /**
     * Returns an empty string for a null date or an invalid pattern; the default time zone
     * applies.
     */
    public static String formatDate(Date date, String format) {
        String result = "";
        if (date != null) {
            try {
                SimpleDateFormat isoFormat = new SimpleDateFormat(format);
                result = isoFormat.format(date);
            } catch (Exception e) {
                Log.w(LOG_TAG, "unable to formatDate " + date + " with format " + format, e);
            }
        }
        return result;
    }

    /**
     * Works like formatDate but renders the date in the given zone.
     */
    public static String formatDateInZone(Date date, String format, TimeZone zone) {
        String result = "";
        if (date != null) {
            try {
                SimpleDateFormat isoFormat = new SimpleDateFormat(format);
                isoFormat.setTimeZone(zone);
                result = isoFormat.format(date);
            } catch (Exception e) {
                Log.w(LOG_TAG, "unable to formatDate " + date + " with format " + format, e);
            }
        }
        return result;
    }

    /**
     * Expects a numeric zone offset such as +0200 after the seconds; text that does not fit the
     * pattern yields null.
     */
    public static Date parseIsoDateTime(String date) {
        return parseDateWithFormat(date, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    /**
     * Returns the first ten characters, the yyyy-MM-dd part of an ISO string; throws for a null or
     * shorter input.
     */
    public static String getDatePart(String dateTime) {
        return dateTime.substring(0, 10);
    }

    public static Date parseIsoDateTimeSimple(String date) {
        return parseDateWithFormat(date, "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static Date parseDayDate(String date) {
        return parseDateWithFormat(date, "yyyy-MM-dd");
    }

    public static Date parseDateTimeWithZone(String date) {
        return parseDateWithFormat(date, "yyyy-MM-dd HH:mm:ssZ");
    }

    /**
     * Returns null on any parse failure, including a null input. Text without an offset is read in
     * the default time zone.
     */
    public static Date parseDateWithFormat(String date, String format) {
        Date result = null;
        try {
            result = new SimpleDateFormat(format).parse(date);
        } catch (Exception e) {
            Log.w(LOG_TAG, "unable to parseDate " + date + " into format " + format, e);
        }
        return result;
    }

    /**
     * Integer division truncates: 150 minutes gives 2 hours. For minutesToDays, 3000 minutes gives
     * 50 hours, which gives 2 days.
     */
    public static long minutesToHours(long minutes) {
        return minutes / 60;
    }

    public static long minutesToDays(long minutes) {
        return minutesToHours(minutes) / 24;
    }

    public static String getTimeAgo(String time) {
        String timeAgoResult = "";
        try {

            // Both stored timestamps must parse as longs. If either is missing, its default
            // "false" makes Long.valueOf throw, and the catch returns an empty string.
            long m_TimeStamp = Long.valueOf(AppConfig.getPrefString(MyApp.getInstance(), "disp_timestamp", "false"));
            long l_currentTime = System.currentTimeMillis() / 1000 - m_TimeStamp / 1000;
            long timestamp = Long.valueOf(AppConfig.getPrefString(MyApp.getInstance(), "server_timestamp", "false")) + l_currentTime;

            Date date = null;
            // A ten-character string is taken as a plain day at local midnight. Anything else,
            // including null, goes to the ISO parser, which returns null on failure.
            if (time != null && time.length() == "yyyy-MM-dd".length()) {
                date = DateUtils.parseDayDate(time);
            } else {
                date = DateUtils.parseIsoDateTime(time);
            }

            if (date == null) {
                timeAgoResult = "";
            } else {
                Date now = Calendar.getInstance().getTime();
                long nowInMillis = now.getTime();
                long dateInMillis = date.getTime();
                long delta = nowInMillis - dateInMillis;
                // A date in the future is clamped, so it reads as 0 minutes.
                if (delta < 0) delta = 0;
                long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);

                // Up to and including 60 minutes is shown in minutes, up to 1440 in whole hours,
                // and beyond that in whole days. Example: 90 minutes gives "1" plus the hours
                // label, and 3000 minutes gives "2" plus the days label. Each label comes from
                // DatabaseCache.translate with its key and string id.
                if (minutes <= 60) {
                    timeAgoResult = Long.toString(minutes) + " " + DatabaseCache.translate("MINUTES_AGO", OvpStringIds.minutes_ago, MyApp.getInstance());
                } else if (minutes <= 60 * 24) {
                    timeAgoResult = Long.toString(minutesToHours(minutes)) + " " + DatabaseCache.translate("HOURS_AGO", OvpStringIds.hours_ago, MyApp.getInstance());
                } else {
                    timeAgoResult = Long.toString(minutesToDays(minutes)) + " " + DatabaseCache.translate("DAYS_AGO", OvpStringIds.days_ago, MyApp.getInstance());
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "error on getTimaAgo " + time, e);
        }

        return timeAgoResult;
    }

    /**
     * Adds the seconds through Calendar, so minute, hour and day rollovers are handled. The
     * duration must be a whole number of seconds; anything unparsable, including null, is treated
     * as 0. A null date makes setTime throw, and the method then returns null.
     */
    public static Date addDurationSeconds(Date date, String duration) {
        Date result = null;
        try {
            int durationInSeconds = 0;
            try {
                durationInSeconds = Integer.parseInt(duration);
            } catch (Exception e) {
                Log.d(LOG_TAG, "duration empty taking 0 as default", e);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.SECOND, durationInSeconds);
            result = cal.getTime();
        } catch (Exception e) {
            Log.w(LOG_TAG, "unable to getTimeAdding " + date + " with duration " + duration, e);
        }
        return result;
    }

}
