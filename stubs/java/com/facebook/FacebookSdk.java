/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk. Plain stand-in: set-up calls are
 * logged; login goes through the stand-in login screen (FacebookLoginStandInActivity).
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * SDK set-up.
 */
public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize: stand-in");
    }

    public static void setAutoInitEnabled(boolean enabled) {
        Log.i(TAG, "setAutoInitEnabled: " + enabled);
    }

    public static void fullyInitialize() {
        Log.i(TAG, "fullyInitialize: stand-in");
    }
}
