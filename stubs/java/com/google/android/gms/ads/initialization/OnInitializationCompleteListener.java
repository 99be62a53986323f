/*
 * Stand-in for the Google Mobile Ads SDK's
 * com.google.android.gms.ads.initialization.OnInitializationCompleteListener (not served).
 */
package com.google.android.gms.ads.initialization;

/**
 * Hears that MobileAds.initialize has finished.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
