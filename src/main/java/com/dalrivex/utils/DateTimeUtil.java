/*
 * Formats Dates and epoch milliseconds with fixed SimpleDateFormat patterns in the device's
 * default locale and time zone. getSimpleTimeFormatText picks the pattern by comparing the date
 * with the current calendar year and day of year.
 */
package com.dalrivex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for lists and messages: today shows the time only, this year month and day, earlier
 * years the full date.
 */
public class DateTimeUtil {

    public static String formatDate(Date date) {
        return pattern("yyyy-MM-dd", date);
    }

    public static String formatTime(Date date) {
        return getSimpleTimeFormatText(date);
    }

    public static String format(Date date) {
        return pattern("yyyy-MM-dd HH:mm", date);
    }

    public static String format(long millis) {
        return format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return pattern("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    public static String getSimpleTimeFormatText(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Year is checked before day of year because day numbers repeat every year: the same day a
        // year ago differs only in year and still gets the full date. Yesterday gets MM-dd HH:mm,
        // and so does a later day of this year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return pattern("yyyy-MM-dd HH:mm", date);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return pattern("MM-dd HH:mm", date);
        }
        return pattern("HH:mm", date);
    }

    private static String pattern(String pattern, Date date) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe and
        // these static helpers may be called from any thread.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
