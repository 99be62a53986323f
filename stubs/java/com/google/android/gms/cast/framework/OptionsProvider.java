/*
 * Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.OptionsProvider
 * (not served on this build): what the app's CastOptionsProvider implements.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

/**
 * Gives CastContext its options. The class is named in the manifest meta-data
 * CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY and needs a public no-argument constructor.
 */
public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    /**
     * Session providers besides the Cast one; null for none.
     */
    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
