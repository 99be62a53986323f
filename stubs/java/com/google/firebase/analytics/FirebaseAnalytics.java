/*
 * Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics. The served
 * library needs Google Play services' measurement service and an initialised FirebaseApp, which the
 * Robolectric host lacks; this plain stand-in only logs each call.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * One instance per process. Every call is written to the log under the "FirebaseAnalytics" tag and
 * nothing is sent anywhere.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
            Log.i(TAG, "getInstance: stand-in created");
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + " " + describe(params));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen: " + screenName + " (" + screenClassOverride + ")");
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId: " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty: " + name + " = " + value);
    }

    /** Lists the bundle as {key=value, ...}; a null bundle is "{}". */
    @SuppressWarnings("deprecation")
    private static String describe(Bundle params) {
        StringBuilder sb = new StringBuilder("{");
        if (params != null) {
            for (String key : params.keySet()) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
            }
        }
        return sb.append('}').toString();
    }
}
