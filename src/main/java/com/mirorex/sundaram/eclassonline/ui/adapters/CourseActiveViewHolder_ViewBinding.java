/*
 * Connects a CourseActiveViewHolder to its row layout. The constructor looks up each required
 * child view of the item view by id, checks its type and stores it in the holder's field. It then
 * reads two colors and the rupee symbol string from the item view's context. unbind nulls the view
 * fields and may run only once: it clears its own target reference and throws
 * IllegalStateException on a second call. Colors and the rupee symbol keep their values after
 * unbind.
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

public class CourseActiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private CourseActiveViewHolder target;

  public CourseActiveViewHolder_ViewBinding(CourseActiveViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, and names the quoted field in that error, so the layout must contain every id listed
    // here.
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
    target.ivWishlist = Utils.findRequiredViewAsType(source, R.id.iv_wishlist, "field 'ivWishlist'", ImageView.class);
    target.tvAssessment = Utils.findRequiredViewAsType(source, R.id.tv_assessment, "field 'tvAssessment'", TextView.class);
    target.tvMedium = Utils.findRequiredViewAsType(source, R.id.tv_medium, "field 'tvMedium'", TextView.class);
    target.tvPurchaseMode = Utils.findRequiredViewAsType(source, R.id.tv_purchase_mode, "field 'tvPurchaseMode'", TextView.class);
    target.llMedium = Utils.findRequiredViewAsType(source, R.id.ll_medium, "field 'llMedium'", LinearLayout.class);
    target.llPurchaseMode = Utils.findRequiredViewAsType(source, R.id.ll_purchase_mode, "field 'llPurchaseMode'", LinearLayout.class);

    // Colors and the string are resolved once here from the item view's context, and the holder
    // keeps them for every item it later shows.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.rupeeSymbol = res.getString(R.string.rupee_symbol);
  }

  @Override
  public void unbind() {
    CourseActiveViewHolder target = this.target;
    // Only one unbind is allowed per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; colorBlue, colorRed and rupeeSymbol are left set.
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
    target.ivWishlist = null;
    target.tvAssessment = null;
    target.tvMedium = null;
    target.tvPurchaseMode = null;
    target.llMedium = null;
    target.llPurchaseMode = null;
  }
}
