/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener (not served): the
 * ad events the app overrides.
 */
package com.google.android.gms.ads;

/**
 * Hears ad events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
