/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.MediaContent (not served):
 * only the type UnifiedNativeAd.getMediaContent returns.
 */
package com.google.android.gms.ads;

/**
 * The image or video of a native ad.
 */
public interface MediaContent {
}
