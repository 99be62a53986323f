/*
 * Stand-in for the OneSignal 3.x push SDK's com.onesignal.OSNotificationAction: how a notification
 * was opened.
 */
package com.onesignal;

/**
 * Opened (the notification itself was tapped) or ActionTaken (one of its buttons, named by
 * {@link #actionID}).
 */
public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    public ActionType type;
    public String actionID;
}
