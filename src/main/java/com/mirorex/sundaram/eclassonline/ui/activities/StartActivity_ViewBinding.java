/*
 * Looks up each view that StartActivity's layout must contain and stores it in the matching field
 * of the activity, then clears those fields again on unbind. The two-argument constructor does the
 * work. Each lookup goes through Utils.findRequiredViewAsType, which throws an exception quoting
 * the field text if the id is absent or the view has another type. The instance keeps the activity
 * in target until unbind, and unbind can only succeed once.
 */
package com.mirorex.sundaram.eclassonline.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Searches the window's decor view, so the views are found only after the activity's content
   * view has been set.
   */
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message when a lookup fails.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The field flContainer is bound to the id fl_content, so trace it in the layout by the id
    // rather than by the field name.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContainer'", FrameLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    target.rlErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rlErrorMessage'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.lHeader = Utils.findRequiredViewAsType(source, R.id.l_header, "field 'lHeader'", LinearLayout.class);
    target.ldots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'ldots'", LinearLayout.class);
    target.vp_tour = Utils.findRequiredViewAsType(source, R.id.vp_tour_home, "field 'vp_tour'", ViewPager.class);
    target.rl_vpcontainer = Utils.findRequiredViewAsType(source, R.id.rl_vpcontainer, "field 'rl_vpcontainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // Because target is set to null just below, a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ivBack = null;
    target.flContainer = null;
    target.tvErrorMessage = null;
    target.tvTryAgain = null;
    target.rlErrorMessage = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.lHeader = null;
    target.ldots = null;
    target.vp_tour = null;
    target.rl_vpcontainer = null;
  }
}
