/*
 * Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError (not served):
 * what AdListener.onAdFailedToLoad receives.
 */
package com.google.android.gms.ads;

/**
 * Why an ad didn't load.
 */
public final class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
