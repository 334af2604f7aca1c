/*
 * Formats timestamps for display. The methods that take a long expect seconds since the epoch,
 * except formatTime, which takes milliseconds.
 */
package com.quasalor.mobile.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm:ss");

    private DateTimeUtils() {
    }

    public static CharSequence relativeTimeSpanString(Context context, long time) {
        // Seconds are scaled to milliseconds. Times within a week get relative text at minute
        // resolution, and older ones fall back to an absolute date and time.
        return DateUtils.getRelativeDateTimeString(context, time * DateUtils.SECOND_IN_MILLIS,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    public static CharSequence relativeTimeSpanString(long time) {
        return DateUtils.getRelativeTimeSpanString(time * DateUtils.SECOND_IN_MILLIS,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    public static String formatDateTime(long seconds) {
        return formatDateTime(new Date(seconds * DateUtils.SECOND_IN_MILLIS));
    }

    public static String formatDateTime(Date date) {
        return formatDateTime(date, TimeZone.getDefault());
    }

    public static String formatDateTime(Date date, TimeZone timeZone) {
        // A new formatter is built on each call and set to the given zone; KK gives hours 0 to 11,
        // paired with the AM/PM marker from a.
        DateFormat dateFormat = new SimpleDateFormat("MMM dd',' yyyy '-' KK:mm a");
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    public static String formatTime(long milliseconds) {
        Date date = new Date(milliseconds);
        // Uses the shared formatter in the device's default time zone.
        return TIME_FORMAT.format(date);
    }
}
