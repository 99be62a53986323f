/*
 * Connects PaymentDoneActivity's @BindView fields to the views of its payment-result layout and
 * empties them on unbind. The constructor finds each id under the source view, checks the type and
 * assigns the package-visible field directly. unbind nulls the same fields and can run only once
 * per binding.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class PaymentDoneActivity_ViewBinding implements Unbinder {
  private PaymentDoneActivity target;

  public PaymentDoneActivity_ViewBinding(PaymentDoneActivity target) {
    // The decor view is the root of the activity's window, so this form only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDoneActivity_ViewBinding(PaymentDoneActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws IllegalStateException naming the field. A layout
    // without iv_doneOrCancel, for example, fails with field 'ivDoneOrCancel'.
    target.ivMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivNotifIcon = Utils.findRequiredViewAsType(source, R.id.iv_notif_icon, "field 'ivNotifIcon'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", LinearLayout.class);
    target.ivDoneOrCancel = Utils.findRequiredViewAsType(source, R.id.iv_doneOrCancel, "field 'ivDoneOrCancel'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_subHeader, "field 'tvSubHeader'", TextView.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contactInfo, "field 'llContactInfo'", LinearLayout.class);
    target.llPaymentDoneOrCancel = Utils.findRequiredViewAsType(source, R.id.ll_paymentDoneOrCancel, "field 'llPaymentDoneOrCancel'", LinearLayout.class);
    // The layout's root RelativeLayout is bound as well, since it lies inside the searched source
    // tree.
    target.activityPaymentDone = Utils.findRequiredViewAsType(source, R.id.activity_payment_done, "field 'activityPaymentDone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and then cleared, so a repeated unbind throws instead of
    // clearing the fields twice.
    PaymentDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must cover exactly the fields the constructor assigns, so no view reference stays on the
    // activity after unbinding.
    target.ivMenuIcon = null;
    target.title = null;
    target.ivNotifIcon = null;
    target.ivSearch = null;
    target.toolbar = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.toolbarContainer = null;
    target.ivDoneOrCancel = null;
    target.tvHeader = null;
    target.tvSubHeader = null;
    target.llContactInfo = null;
    target.llPaymentDoneOrCancel = null;
    target.activityPaymentDone = null;
  }
}
