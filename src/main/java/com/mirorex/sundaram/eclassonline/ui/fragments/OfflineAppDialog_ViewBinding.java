/*
 * Binds the offline-app dialog's eight views from an inflated root into OfflineAppDialog's fields,
 * and nulls them again in unbind. Every view is required: a missing id fails at construction
 * instead of leaving a null field. Binding happens only in the constructor. unbind may be called
 * once, and a second call throws.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class OfflineAppDialog_ViewBinding implements Unbinder {
  private OfflineAppDialog target;

  public OfflineAppDialog_ViewBinding(OfflineAppDialog target, View source) {
    this.target = target;

    // Each lookup also checks that the found view has the given class, and fails when it does not.
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.ivPopupLogo = Utils.findRequiredViewAsType(source, R.id.iv_popupLogo, "field 'ivPopupLogo'", ImageView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.tvQuestion1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tvQuestion1'", TextView.class);
    target.tvQuestion2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'tvQuestion2'", TextView.class);
    // divider1 is a plain View, so the untyped lookup is used and no class check is needed.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.tvNoThanks = Utils.findRequiredViewAsType(source, R.id.tv_noThanks, "field 'tvNoThanks'", TextView.class);
    target.tvYesLaunch = Utils.findRequiredViewAsType(source, R.id.tv_yesLaunch, "field 'tvYesLaunch'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineAppDialog target = this.target;
    // The fragment is read into a local before the field is cleared, so the nulling below still
    // reaches it while a repeat call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the dialog's views be collected while the fragment object may outlive
    // them.
    target.rlImage = null;
    target.ivPopupLogo = null;
    target.textView6 = null;
    target.tvQuestion1 = null;
    target.tvQuestion2 = null;
    target.divider1 = null;
    target.tvNoThanks = null;
    target.tvYesLaunch = null;
  }
}
