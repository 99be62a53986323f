/*
 * Stand-in for the OneSignal 3.x push SDK's com.onesignal.OneSignal. Plain push-service stand-in:
 * init() keeps the handlers the app registers, and no push ever arrives from a server. A test or
 * the start command delivers one through the stand-in's delivery hooks,
 * deliverStandInNotification and openStandInNotification.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Push setup: {@code OneSignal.startInit(context)...init()} registers the handlers.
 */
public class OneSignal {
    private static final String TAG = "OneSignal";

    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;
    private static boolean initDone;
    private static int lastNotificationNumber;

    /** Called when the user opens a notification or taps one of its buttons. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** Called when a notification arrives. */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /** How a notification that arrives while the app is in front is shown. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Collects the settings; {@link #init()} makes them current.
     */
    public static class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;
        private OSInFocusDisplayOption displayOption;

        Builder(Context context) {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                openedHandler = opened;
                receivedHandler = received;
                initDone = true;
            }
            Log.i(TAG, "init: stand-in push service ready, in-focus display " + displayOption);
        }
    }

    /**
     * The stand-in's delivery hook: a notification "arrives" and is handed to the received
     * handler that init registered. Call it on the main thread.
     *
     * @param notificationId the id; null gives a generated "standin-N" id
     * @param additionalData the custom key/value data, may be null
     * @return the delivered notification (pass it to {@link #openStandInNotification}), or null
     * when init has not run, in which case nothing is delivered
     */
    public static OSNotification deliverStandInNotification(String notificationId, String title,
                                                            String body, JSONObject additionalData) {
        NotificationReceivedHandler handler;
        synchronized (OneSignal.class) {
            if (!initDone) {
                Log.w(TAG, "deliverStandInNotification: init has not run, dropped");
                return null;
            }
            handler = receivedHandler;
            if (notificationId == null) {
                notificationId = "standin-" + (++lastNotificationNumber);
            }
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.notificationID = notificationId;
        payload.title = title;
        payload.body = body;
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        Log.i(TAG, "received: " + notificationId + " \"" + title + "\"");
        if (handler != null) {
            handler.notificationReceived(notification);
        }
        return notification;
    }

    /**
     * The stand-in's delivery hook for a tap: the user opens the notification (actionId null) or
     * taps its button actionId, and the opened handler that init registered is called. Call it
     * on the main thread.
     *
     * @return false when init has not run or no opened handler was registered
     */
    public static boolean openStandInNotification(OSNotification notification, String actionId) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = initDone ? openedHandler : null;
        }
        if (handler == null) {
            Log.w(TAG, "openStandInNotification: no opened handler registered");
            return false;
        }
        OSNotificationAction action = new OSNotificationAction();
        action.actionID = actionId;
        action.type = actionId == null
                ? OSNotificationAction.ActionType.Opened
                : OSNotificationAction.ActionType.ActionTaken;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        result.action = action;
        Log.i(TAG, "opened: " + notification.payload.notificationID + " action " + action.type);
        handler.notificationOpened(result);
        return true;
    }
}
