/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.UnifiedNativeAd (not
 * served): the ad's assets the app reads and its loaded-listener. The stand-in service never loads
 * an ad, so no instance is ever made.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;

/**
 * A loaded native ad.
 */
public abstract class UnifiedNativeAd {

    /**
     * Hears that a native ad has loaded.
     */
    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    /**
     * The rating from 0 to 5, or null.
     */
    public abstract Double getStarRating();

    public abstract NativeAd.Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();
}
