/*
 * Stand-in for the OneSignal 3.x push SDK's com.onesignal.OSNotificationOpenResult: what the
 * opened handler receives.
 */
package com.onesignal;

/**
 * The opened notification and what the user did with it.
 */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
