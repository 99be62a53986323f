/*
 * Stand-in for the Google Mobile Ads SDK's
 * com.google.android.gms.ads.initialization.InitializationStatus (not served): only the type the
 * completion listener receives.
 */
package com.google.android.gms.ads.initialization;

/**
 * How the ad service's start went.
 */
public interface InitializationStatus {
}
