/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdRequest and its Builder
 * (not served): the request AdLoader.loadAd takes.
 */
package com.google.android.gms.ads;

/**
 * A request for an ad.
 */
public final class AdRequest {

    /**
     * The error code of a request that got no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
