/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: the argument
 * type of GoogleApiClient.OnConnectionFailedListener. The stand-in client never fails to connect,
 * so none is ever made.
 */
package com.google.android.gms.common;

/**
 * Why a connection to Google Play services failed.
 */
public final class ConnectionResult {
}
