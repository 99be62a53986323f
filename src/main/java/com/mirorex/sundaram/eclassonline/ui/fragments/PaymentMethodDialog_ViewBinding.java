/*
 * Finds each of the five payment dialog views by id inside the source view and assigns it to the
 * matching field of the target; unbind sets those fields back to null. findRequiredViewAsType
 * throws when an id is missing or the view has another type, and the error message includes the
 * quoted field name.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class PaymentMethodDialog_ViewBinding implements Unbinder {
  private PaymentMethodDialog target;

  public PaymentMethodDialog_ViewBinding(PaymentMethodDialog target, View source) {
    this.target = target;

    target.rbGooglePay = Utils.findRequiredViewAsType(source, R.id.rb_google_pay, "field 'rbGooglePay'", RadioButton.class);
    target.rbCashPickup = Utils.findRequiredViewAsType(source, R.id.rb_cash_pickup, "field 'rbCashPickup'", RadioButton.class);
    target.llPaymentMethod = Utils.findRequiredViewAsType(source, R.id.ll_payment_method, "field 'llPaymentMethod'", RadioGroup.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.rbRazorpay = Utils.findRequiredViewAsType(source, R.id.rb_razorpay, "field 'rbRazorpay'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PaymentMethodDialog target = this.target;
    // A second unbind call throws here, because the first call has already cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbGooglePay = null;
    target.rbCashPickup = null;
    target.llPaymentMethod = null;
    target.dialogTitle = null;
    target.rbRazorpay = null;
  }
}
