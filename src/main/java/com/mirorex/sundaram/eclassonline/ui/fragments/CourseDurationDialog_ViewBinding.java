/*
 * ButterKnife binding for CourseDurationDialog: the constructor assigns each annotated view field
 * from the inflated layout by resource id, and unbind clears the same eleven fields.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong view
 * type, so a layout mismatch fails at bind time, not later in init.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class CourseDurationDialog_ViewBinding implements Unbinder {
  private CourseDurationDialog target;

  /**
   * Runs during ButterKnife.bind(this, view) in onCreateDialog; source is the view inflated there.
   */
  public CourseDurationDialog_ViewBinding(CourseDurationDialog target, View source) {
    this.target = target;

    target.rb3months = Utils.findRequiredViewAsType(source, R.id.rb_3months, "field 'rb3months'", RadioButton.class);
    target.rb6months = Utils.findRequiredViewAsType(source, R.id.rb_6months, "field 'rb6months'", RadioButton.class);
    target.rb12months = Utils.findRequiredViewAsType(source, R.id.rb_12months, "field 'rb12months'", RadioButton.class);
    target.llPaymentDuration = Utils.findRequiredViewAsType(source, R.id.ll_payment_duration, "field 'llPaymentDuration'", RadioGroup.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    target.rbPromoCode = Utils.findRequiredViewAsType(source, R.id.rb_promo_code, "field 'rbPromoCode'", RadioButton.class);
    target.rbInquiryNow = Utils.findRequiredViewAsType(source, R.id.rb_inqure_now, "field 'rbInquiryNow'", RadioButton.class);
    // The dividers are bound as plain View, since init only toggles their visibility.
    target.firstDivider = Utils.findRequiredView(source, R.id.firstDivider, "field 'firstDivider'");
    target.secondDivider = Utils.findRequiredView(source, R.id.secondDivider, "field 'secondDivider'");
    target.thirdDivider = Utils.findRequiredView(source, R.id.thirdDivider, "field 'thirdDivider'");
    target.fourthdDivider = Utils.findRequiredView(source, R.id.fourthdDivider, "field 'fourthdDivider'");
  }

  @Override
  public void unbind() {
    CourseDurationDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call is caught by the check
    // above.
    this.target = null;

    target.rb3months = null;
    target.rb6months = null;
    target.rb12months = null;
    target.llPaymentDuration = null;
    target.dialogTitle = null;
    target.rbPromoCode = null;
    target.rbInquiryNow = null;
    target.firstDivider = null;
    target.secondDivider = null;
    target.thirdDivider = null;
    target.fourthdDivider = null;
  }
}
