/*
 * Wires a CourseExpiredViewHolder to the views of one inflated item layout and later releases
 * them. The constructor finds twenty views by id under the source view and stores each in the
 * holder's matching field. It then reads two colours and the rupee symbol from the source view's
 * context. unbind undoes only the view part: it detaches the holder and nulls each view field, and
 * it may run once per binding.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class CourseExpiredViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null so that a second unbind can be detected.
   */
  private CourseExpiredViewHolder target;

  /**
   * source must be the root of the row layout, and every id below must exist under it with the
   * stated widget type.
   */
  public CourseExpiredViewHolder_ViewBinding(CourseExpiredViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another class. A layout change therefore fails here instead of leaving a null field.
    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvPurchasedOn = Utils.findRequiredViewAsType(source, R.id.tv_purchased_on, "field 'tvPurchasedOn'", TextView.class);
    target.tvPurchasedDate = Utils.findRequiredViewAsType(source, R.id.tv_purchased_date, "field 'tvPurchasedDate'", TextView.class);
    target.tvExpiresOn = Utils.findRequiredViewAsType(source, R.id.tv_expires_on, "field 'tvExpiresOn'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.llCourseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
    target.tvUsersCount = Utils.findRequiredViewAsType(source, R.id.tv_users_count, "field 'tvUsersCount'", TextView.class);
    target.llOrderId = Utils.findRequiredViewAsType(source, R.id.ll_order_id, "field 'llOrderId'", LinearLayout.class);
    target.llDuration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'llDuration'", LinearLayout.class);
    target.llPurchasedOn = Utils.findRequiredViewAsType(source, R.id.ll_purchased_on, "field 'llPurchasedOn'", LinearLayout.class);
    target.llExpiredOn = Utils.findRequiredViewAsType(source, R.id.ll_expired_on, "field 'llExpiredOn'", LinearLayout.class);
    target.ivWishlist = Utils.findRequiredViewAsType(source, R.id.iv_wishlist, "field 'ivWishlist'", ImageView.class);
    target.tvMedium = Utils.findRequiredViewAsType(source, R.id.tv_medium, "field 'tvMedium'", TextView.class);
    target.tvPurchaseMode = Utils.findRequiredViewAsType(source, R.id.tv_purchase_mode, "field 'tvPurchaseMode'", TextView.class);
    target.llMedium = Utils.findRequiredViewAsType(source, R.id.ll_medium, "field 'llMedium'", LinearLayout.class);
    target.llPurchaseMode = Utils.findRequiredViewAsType(source, R.id.ll_purchase_mode, "field 'llPurchaseMode'", LinearLayout.class);

    // The inflated view's own context is used, so the colours resolve against that view's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours are stored as resolved ARGB ints rather than resource ids.
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    // The rupee symbol is read once per binding.
    target.rupeeSymbol = res.getString(R.string.rupee_symbol);
  }

  @Override
  public void unbind() {
    CourseExpiredViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Only view fields are nulled; colorBlue, colorRed and rupeeSymbol keep their values because
    // they hold no view reference.
    target.ivCoursePhoto = null;
    target.tvCourseName = null;
    target.tvCoursePrice = null;
    target.tvOrderId = null;
    target.tvDuration = null;
    target.tvPurchasedOn = null;
    target.tvPurchasedDate = null;
    target.tvExpiresOn = null;
    target.tvExpiryDate = null;
    target.llCourseInfo = null;
    target.tvUsersCount = null;
    target.llOrderId = null;
    target.llDuration = null;
    target.llPurchasedOn = null;
    target.llExpiredOn = null;
    target.ivWishlist = null;
    target.tvMedium = null;
    target.tvPurchaseMode = null;
    target.llMedium = null;
    target.llPurchaseMode = null;
  }
}
