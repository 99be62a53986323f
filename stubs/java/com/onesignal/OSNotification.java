/*
 * Stand-in for the OneSignal 3.x push SDK's com.onesignal.OSNotification: a received notification.
 */
package com.onesignal;

/**
 * A notification as the handlers see it; its content is in {@link #payload}.
 */
public class OSNotification {
    public OSNotificationPayload payload;
}
