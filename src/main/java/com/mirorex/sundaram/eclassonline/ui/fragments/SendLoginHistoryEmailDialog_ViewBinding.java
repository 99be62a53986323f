/*
 * Connects the five annotated view fields of SendLoginHistoryEmailDialog to views found by id
 * under a given root, and clears them again on unbind. The constructor looks up each view and
 * casts it, and fails with an exception naming the field when a view is missing or of the wrong
 * type.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SendLoginHistoryEmailDialog_ViewBinding implements Unbinder {
  private SendLoginHistoryEmailDialog target;

  @UiThread
  public SendLoginHistoryEmailDialog_ViewBinding(SendLoginHistoryEmailDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.etFromDate = Utils.findRequiredViewAsType(source, R.id.et_fromDate, "field 'etFromDate'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etToDate = Utils.findRequiredViewAsType(source, R.id.et_toDate, "field 'etToDate'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendLoginHistoryEmailDialog target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.etFromDate = null;
    target.etEmail = null;
    target.etToDate = null;
    target.btSubmit = null;
  }
}
