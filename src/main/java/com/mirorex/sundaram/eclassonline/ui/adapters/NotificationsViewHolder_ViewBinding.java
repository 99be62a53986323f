/*
 * Looks up the notification header, date and container views in a row and assigns them into a
 * NotificationsViewHolder. unbind clears those three fields and the stored target, so a repeat
 * call fails.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class NotificationsViewHolder_ViewBinding implements Unbinder {
  private NotificationsViewHolder target;

  public NotificationsViewHolder_ViewBinding(NotificationsViewHolder target, View source) {
    this.target = target;

    target.tvNotificationHeader = Utils.findRequiredViewAsType(source, R.id.tv_notification_header, "field 'tvNotificationHeader'", TextView.class);
    target.tvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'tvNotificationDate'", TextView.class);
    // The container must be a RelativeLayout; any other view type fails the lookup with
    // IllegalStateException.
    target.rlSingleNotification = Utils.findRequiredViewAsType(source, R.id.rl_single_notification, "field 'rlSingleNotification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsViewHolder target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationHeader = null;
    target.tvNotificationDate = null;
    target.rlSingleNotification = null;
  }
}
