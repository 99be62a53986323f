/*
 * Stand-in for the Google Cast framework's com.google.android.gms.cast.framework.SessionProvider
 * (not served on this build): only the type, which OptionsProvider names.
 */
package com.google.android.gms.cast.framework;

/**
 * Makes sessions of one kind.
 */
public abstract class SessionProvider {
}
