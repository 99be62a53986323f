/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (play-services
 * analytics is not served in a form that runs next to current GMS). Plain stand-in: nothing is
 * sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The process-wide analytics entry point.
 */
public final class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
            Log.i(TAG, "getInstance: stand-in created");
        }
        return instance;
    }

    /**
     * A tracker whose hits carry the given tracking id as their "&tid" field.
     */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker();
        tracker.set("&tid", trackingId);
        return tracker;
    }
}
