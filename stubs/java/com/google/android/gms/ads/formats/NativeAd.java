/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeAd (not
 * served): only its Image type, which UnifiedNativeAd.getIcon returns.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad.
 */
public abstract class NativeAd {

    /**
     * An image of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
