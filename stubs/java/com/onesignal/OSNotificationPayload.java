/*
 * Stand-in for the OneSignal 3.x push SDK's com.onesignal.OSNotificationPayload: the content of a
 * notification.
 */
package com.onesignal;

import org.json.JSONObject;

/**
 * What was sent: id, title, body and the custom key/value data (null when none was sent).
 */
public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;
}
