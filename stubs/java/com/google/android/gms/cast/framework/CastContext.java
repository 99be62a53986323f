/*
 * Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.CastContext (not
 * served on this build): the entry point the video screens call. Like the framework, it takes its
 * options from the OptionsProvider the manifest names in the meta-data OPTIONS_PROVIDER_CLASS_NAME.
 * No Cast device is ever found, so its SessionManager never has a session.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

/**
 * The app-wide Cast state.
 */
public final class CastContext {

    /**
     * The manifest meta-data naming the app's OptionsProvider class.
     */
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final List<SessionProvider> additionalSessionProviders;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(CastOptions castOptions, List<SessionProvider> additionalSessionProviders) {
        this.castOptions = castOptions;
        this.additionalSessionProviders = additionalSessionProviders;
    }

    /**
     * The one CastContext of the app, made on first use from the manifest's OptionsProvider.
     *
     * @throws IllegalStateException when the manifest names no usable OptionsProvider
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            OptionsProvider provider = loadOptionsProvider(appContext);
            sharedInstance = new CastContext(provider.getCastOptions(appContext),
                    provider.getAdditionalSessionProviders(appContext));
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                className = metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Can't read the app's manifest", e);
        }
        if (className == null) {
            throw new IllegalStateException("The manifest has no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Can't make the OptionsProvider " + className, e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
