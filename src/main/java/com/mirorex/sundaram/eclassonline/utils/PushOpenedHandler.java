package com.mirorex.sundaram.eclassonline.utils;

import android.content.Context;
import android.content.Intent;

import com.mirorex.sundaram.eclassonline.ui.activities.NotificationActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * Opens the notification list when the user taps a push. The context is the Application, so the
 * screen starts in a new task.
 */
public class PushOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private final Context context;

    public PushOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
