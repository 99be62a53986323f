package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for server dates ("yyyy-MM-dd"), stored epoch seconds and the purchase / reload
 * timestamps kept in preferences.
 */
public class DateUtils {

    /**
     * Re-formats a date string, e.g. ("dd MMM yyyy", "yyyy-MM-dd", "2020-01-31") gives
     * "31 Jan 2020". Throws ParseException when the date does not match inputFormat.
     */
    public static String formatDate(String outputFormat, String inputFormat, String date) throws ParseException {
        if (date == null) {
            throw new ParseException("null date", 0);
        }
        Date parsed = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date);
        return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(parsed);
    }

    /**
     * Formats epoch seconds with the given pattern in the default time zone.
     */
    public static String formatSeconds(long time, String outputFormat) throws ParseException {
        return new SimpleDateFormat(outputFormat, Locale.ENGLISH).format(new Date(time * 1000));
    }

    /**
     * Today plus the given number of months, as "yyyy-MM-dd".
     */
    public static String getExpiredDate(int durationMonths) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, durationMonths);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * True when the purchase time stored under Constants.LAST_PURCHASE_TIME is later than the
     * load time stored under lastLoadKey (both epoch milliseconds as strings). No purchase stored
     * gives false; no load time stored counts as 0.
     */
    public static boolean isNewPurchaseMade(Context context, String lastLoadKey) {
        String purchaseTime = SharedPrefUtils.getString(context, Constants.LAST_PURCHASE_TIME);
        if (purchaseTime.isEmpty()) {
            return false;
        }
        String loadTime = SharedPrefUtils.getString(context, lastLoadKey);
        long lastLoad = loadTime.isEmpty() ? 0 : Long.parseLong(loadTime);
        return Long.parseLong(purchaseTime) > lastLoad;
    }
}
