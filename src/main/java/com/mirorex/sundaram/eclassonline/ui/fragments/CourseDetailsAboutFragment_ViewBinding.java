/*
 * Connects CourseDetailsAboutFragment to its inflated layout. The constructor finds each required
 * view by id and stores it in the fragment's fields, reads three colours and the rupee string from
 * resources, and attaches a click listener to the explainer container. unbind clears those view
 * fields and detaches the listener, and may run only once.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class CourseDetailsAboutFragment_ViewBinding implements Unbinder {
  private CourseDetailsAboutFragment target;

  /**
   * Kept separately so unbind can detach the listener after the fragment's own field has been
   * cleared.
   */
  private View rlCourseExpainerView;

  public CourseDetailsAboutFragment_ViewBinding(final CourseDetailsAboutFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvUsersCount = Utils.findRequiredViewAsType(source, R.id.tv_users_count, "field 'tvUsersCount'", TextView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.ivCourseExplainer = Utils.findRequiredViewAsType(source, R.id.iv_course_explainer, "field 'ivCourseExplainer'", ImageView.class);
    target.ivExpiryIcon = Utils.findRequiredViewAsType(source, R.id.iv_expiry_icon, "field 'ivExpiryIcon'", ImageView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.tvKeyFeatures = Utils.findRequiredViewAsType(source, R.id.tv_key_features, "field 'tvKeyFeatures'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.lLBuyNow = Utils.findRequiredViewAsType(source, R.id.lL_buy_now, "field 'lLBuyNow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_course_explainer, "field 'rlCourseExpainer' and method 'onVideoClicked'");
    target.rlCourseExpainer = view;
    rlCourseExpainerView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onVideoClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoClicked(clicked);
      }
    });
    target.llValidity = Utils.findRequiredView(source, R.id.ll_validity, "field 'llValidity'");
    target.llCoursePrice = Utils.findRequiredView(source, R.id.ll_course_price, "field 'llCoursePrice'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once from the layout's context; the fragment then reads these as plain int and
    // String values.
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.rupeeSymbol = res.getString(R.string.rupee_symbol);
  }

  @Override
  public void unbind() {
    CourseDetailsAboutFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsersCount = null;
    target.ivPlayIcon = null;
    target.ivCourseExplainer = null;
    target.ivExpiryIcon = null;
    target.tvCourseDesc = null;
    target.tvKeyFeatures = null;
    target.tvExpiryDate = null;
    target.tvCoursePrice = null;
    target.lLBuyNow = null;
    target.rlCourseExpainer = null;
    target.llValidity = null;
    target.llCoursePrice = null;

    rlCourseExpainerView.setOnClickListener(null);
    rlCourseExpainerView = null;
  }
}
