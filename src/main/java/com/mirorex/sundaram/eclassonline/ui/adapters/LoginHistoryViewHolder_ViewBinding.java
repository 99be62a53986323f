/*
 * Connects LoginHistoryViewHolder's three view fields to the row layout by id and clears them
 * again in unbind, which throws IllegalStateException if called a second time.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class LoginHistoryViewHolder_ViewBinding implements Unbinder {
  private LoginHistoryViewHolder target;

  public LoginHistoryViewHolder_ViewBinding(LoginHistoryViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // llDateTime is a required lookup too, so the layout must contain it even though the holder
    // only writes the two text views.
    target.llDateTime = Utils.findRequiredViewAsType(source, R.id.ll_dateTime, "field 'llDateTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check instead of clearing
    // the fields twice.
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.llDateTime = null;
  }
}
