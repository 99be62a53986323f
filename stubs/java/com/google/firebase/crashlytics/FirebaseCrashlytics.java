/*
 * Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics. The
 * served library needs an initialised FirebaseApp, which the Robolectric host lacks; this plain
 * stand-in only logs that it was asked for.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * One instance per process; it reports nothing.
 */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
            Log.i(TAG, "getInstance: stand-in created");
        }
        return instance;
    }
}
