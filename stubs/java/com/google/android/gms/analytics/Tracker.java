/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker. Plain stand-in: each hit
 * is logged, nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the fields set on it and logs every hit together with them. A field set with
 * {@link #set(String, String)} applies to that hit and every later one.
 */
public class Tracker {
    private static final String TAG = "GoogleAnalytics";
    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        Log.i(TAG, "hit: " + hit);
    }
}
