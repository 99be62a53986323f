/*
 * Process start-up for the app. It starts Firebase Analytics, Crashlytics, the Facebook SDK,
 * OneSignal push handling and the shared DatabaseManager, and stores itself in a static field for
 * getInstance. It also keeps a lazily created Google Analytics tracker for exception and event
 * hits tagged with the stored userId. clearApplicationData wipes the preferences and the app's
 * private data folder.
 */
package com.mirorex.sundaram.eclassonline;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.mirorex.sundaram.eclassonline.model.DatabaseHelper;
import com.mirorex.sundaram.eclassonline.model.DatabaseManager;
import com.mirorex.sundaram.eclassonline.utils.PushOpenedHandler;
import com.mirorex.sundaram.eclassonline.utils.PushReceivedHandler;
import com.mirorex.sundaram.eclassonline.utils.SharedPrefUtils;

import java.io.File;

public class EClassApplication extends Application {
    /**
     * Set at the start of onCreate; getInstance returns null before then.
     */
    private static EClassApplication curInstance;
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;
    //Tagmanager implementation
    TagManager tagManager;
    /**
     * Google Analytics user-id parameter, set on the tracker before each event so hits carry the
     * stored userId.
     */
    private String GA_USER_ID = "&uid";
    public static Activity mActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        curInstance = this;

        //To initialize firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        // Failures while starting these SDKs are printed and skipped, so OneSignal and
        // DatabaseManager still start.
        try {
            FirebaseCrashlytics.getInstance();
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Enable onesignal notification
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new PushOpenedHandler(this))
                .setNotificationReceivedHandler(new PushReceivedHandler(this))
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).
                init();

        DatabaseManager.initializeInstance(new DatabaseHelper(this));
    }

    /**
     * Sends a non-fatal exception hit whose description StandardExceptionParser builds from the
     * current thread's name and the exception; null is ignored.
     */
    public void trackException(Exception e) {
        if (e != null) {
            Tracker t = getDefaultTracker();
            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(this, null)
                                    .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );
        }
    }

    public void trackScreen(String screenName) {
    }

    public void trackEvent(String category, String action, String label) {
    }

    /**
     * Tracker.set keeps the user id on the shared tracker, so later hits from it also carry it;
     * the hit holds category, action and label.
     */
    public void trackEvent(String category, String action, String label, String value) {
        Tracker t = getDefaultTracker();
        // Build and send an Event.
        String user = SharedPrefUtils.getString(this, "userId");
        t.set(GA_USER_ID, user);
        t.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label).build());
    }

    public void trackEvent(String category, String action) {
        Tracker t = getDefaultTracker();
        String user = SharedPrefUtils.getString(this, "userId");
        t.set(GA_USER_ID, user);
        t.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).build());
    }

    public static synchronized EClassApplication getInstance() {
        return curInstance;
    }

    /**
     * Built on the first call from the ga_trackingId resource and reused after that; synchronized
     * so two first calls build only one tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // start-up on platforms without native multidex.
        MultiDex.install(this);
    }

    /**
     * Clears preferences first, then deletes each entry of the app's data folder (the parent of
     * the cache folder) except lib, including folders such as cache and databases.
     */
    public void clearApplicationData() {
        SharedPrefUtils.clear(getApplicationContext());
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + fileName + " DELETED");
                }
            }
        }
    }


    /**
     * Deletes depth-first, so each directory is empty when its own delete runs; the first child
     * that fails to delete makes it return false and leaves the rest. A plain file skips the loop
     * and is deleted directly.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

}
