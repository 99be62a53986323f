/*
 * Static date helpers: formatting and parsing build a new SimpleDateFormat on each call, using the
 * default locale and time zone. The two duration helpers turn a length of time into zero-padded
 * hours:minutes:seconds text.
 */
package com.mirorex.sundaram.eclassonline.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    /**
     * Patterns for a full timestamp and for a day-month-year date.
     */
    public final static String COMMON_DATE_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    public final static String COMMON_DATE_FORMAT2 = "dd-MM-yyyy";

    public static String getCurrentDateTimeInFormat(String format) {
        // Create a Date object
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static String getFormattedDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static long getCurrentTimeInMillis() {
        // Create a Date object
        return new Date().getTime();
    }

    public static String getFormattedTimeBySeconds(String formate, long seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate);
        // Seconds are scaled to epoch milliseconds, e.g. 90 becomes 1970-01-01 00:01:30 UTC, shown
        // in the default time zone.
        return simpleDateFormat.format(new Date(seconds * 1000));
    }
    public static String getFormattedTimeByMillis(long milliSeconds) {

        // Each unit subtracts what the larger unit already counted: 3725000 ms gives 1 h, 62-60 =
        // 2 min and 3725-3720 = 5 s, so "01:02:05". Hours do not wrap at 24, so 90000000 ms gives
        // "25:00:00".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }

    public static String getFormattedTimeBySec(long seconds) {

        // Same breakdown on seconds: 3725 gives "01:02:05".
        return String.format("%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds)),
                TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds)));
    }

    public static double getTimeInSeconds(long milliSeconds) {
        // Truncates to whole seconds before widening to double, so 1999 ms gives 1.0.
        return TimeUnit.MILLISECONDS.toSeconds(milliSeconds);
    }

    public static Date getDateFromFormattedString(String date, String format) {
        SimpleDateFormat simpleDateFormat;
        Date returnDate = null;
        try {
            simpleDateFormat = new SimpleDateFormat(format);
            returnDate = simpleDateFormat.parse(date);
        } catch (Exception e) {
            System.err.println(e);
            return new Date();
        }
        return returnDate;
    }

}
