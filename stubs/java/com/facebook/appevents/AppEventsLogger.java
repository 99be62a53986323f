/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger. Plain stand-in: app
 * activation is logged, nothing is sent.
 */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * App event reporting.
 */
public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp: " + application.getPackageName());
    }
}
