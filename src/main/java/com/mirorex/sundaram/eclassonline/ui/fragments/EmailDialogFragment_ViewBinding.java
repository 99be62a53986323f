/*
 * ButterKnife binding for EmailDialogFragment: it assigns the four annotated views by id when the
 * dialog layout is bound and nulls them on unbind. A missing or mistyped id throws at bind time.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirorex.sundaram.eclassonline.R;

public class EmailDialogFragment_ViewBinding implements Unbinder {
  private EmailDialogFragment target;

  /**
   * Called through ButterKnife.bind in onCreateDialog, before init sets the title and the submit
   * listener.
   */
  public EmailDialogFragment_ViewBinding(EmailDialogFragment target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilPromo = Utils.findRequiredViewAsType(source, R.id.til_promo, "field 'tilPromo'", TextInputLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    EmailDialogFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.etEmail = null;
    target.tilPromo = null;
    target.btSubmit = null;
  }
}
