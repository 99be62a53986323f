package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's preferences file (Constants.PREFS_NAME). A missing key reads as "",
 * false or 0, so callers can compare the result without a null check.
 */
public class SharedPrefUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    /**
     * Removes every stored value, e.g. on logout.
     */
    public static void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }
}
