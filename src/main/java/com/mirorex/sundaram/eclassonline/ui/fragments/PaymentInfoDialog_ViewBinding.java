/*
 * Connects the dialog's annotated view fields to views in a given layout and later clears them.
 * The constructor looks up each view by id and casts it to the field's type. These lookups are
 * required, so a missing id or a wrong view type fails during construction rather than at first
 * use. unbind nulls every field and forgets the target, and a second call throws.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.mirorex.sundaram.eclassonline.R;

public class PaymentInfoDialog_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already released.
   */
  private PaymentInfoDialog target;

  public PaymentInfoDialog_ViewBinding(PaymentInfoDialog target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a lookup fails.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.et_address1, "field 'etAddress1'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", EditText.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", Button.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.et_address2, "field 'etAddress2'", EditText.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.tilEtAddress1 = Utils.findRequiredViewAsType(source, R.id.til_etAddress1, "field 'tilEtAddress1'", TextInputLayout.class);
    target.tilEtAddress2 = Utils.findRequiredViewAsType(source, R.id.til_etAddress2, "field 'tilEtAddress2'", TextInputLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tilPincode = Utils.findRequiredViewAsType(source, R.id.til_pincode, "field 'tilPincode'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    PaymentInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later call fail the check above.
    this.target = null;

    target.etPhoneNumber = null;
    target.etAddress1 = null;
    target.etPincode = null;
    target.btCancel = null;
    target.btBuy = null;
    target.etAddress2 = null;
    target.dialogTitle = null;
    target.tilEtAddress1 = null;
    target.tilEtAddress2 = null;
    target.tv_state = null;
    target.tv_city = null;
    target.tilPincode = null;
  }
}
