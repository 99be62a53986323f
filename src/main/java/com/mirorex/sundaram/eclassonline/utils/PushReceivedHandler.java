/*
 * Copies the title and body of each incoming push into a MessageModel, hands it to the database
 * helper and logs whether the insert succeeded.
 */
package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.util.Log;

import com.mirorex.sundaram.eclassonline.DataBase.EdzamDatabaseHelper;
import com.mirorex.sundaram.eclassonline.model.MessageModel;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

/**
 * Stores every received push in the Notification table of edzam.db (title, body, receive time),
 * where the notification screen reads its local rows.
 */
public class PushReceivedHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * Kept only so that each callback can look up the database helper.
     */
    private final Context context;

    public PushReceivedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        OSNotificationPayload payload = notification.payload;
        MessageModel messageModel = new MessageModel();
        messageModel.title = payload.title;
        messageModel.msg = payload.body;
        // The helper is fetched through getInstance with the constructor's context on every push;
        // a false result is only logged, never retried or passed on.
        boolean stored = EdzamDatabaseHelper.getInstance(context).InsertNotificationDetail(messageModel);
        Log.d("PushReceivedHandler", "notificationReceived: " + payload.notificationID + " stored " + stored);
    }
}
