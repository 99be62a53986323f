/*
 * Binds a CourseViewHolder to twelve views of its item layout by id. It fills the same colour and
 * rupee-symbol fields as the expired-course binding, using the source view's context. unbind may
 * run only once; it drops the holder reference and nulls those twelve view fields.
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

public class CourseViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private CourseViewHolder target;

  /**
   * source must contain all twelve ids below with matching widget types; otherwise the lookup
   * throws and names the field given in the quoted description.
   */
  public CourseViewHolder_ViewBinding(CourseViewHolder target, View source) {
    this.target = target;

    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.ivWishlist = Utils.findRequiredViewAsType(source, R.id.iv_wishlist, "field 'ivWishlist'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    // The layout ids must match exactly as written here, including tv_numberOfCourses and
    // tv_rupeeIcon below.
    target.tvNumberOfCourses = Utils.findRequiredViewAsType(source, R.id.tv_numberOfCourses, "field 'tvNumberOfCourses'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvUsersCount = Utils.findRequiredViewAsType(source, R.id.tv_users_count, "field 'tvUsersCount'", TextView.class);
    target.llCourseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.tvBuyBtn = Utils.findRequiredViewAsType(source, R.id.tv_buy_btn, "field 'tvBuyBtn'", TextView.class);
    target.tvViewBtn = Utils.findRequiredViewAsType(source, R.id.tv_view_btn, "field 'tvViewBtn'", TextView.class);
    target.tvRupeeIcon = Utils.findRequiredViewAsType(source, R.id.tv_rupeeIcon, "field 'tvRupeeIcon'", TextView.class);

    // Resources come from the inflated view's own context, so the values follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.rupeeSymbol = res.getString(R.string.rupee_symbol);
  }

  @Override
  public void unbind() {
    CourseViewHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three resource-derived fields are left as they are; only view references are dropped.
    target.ivCoursePhoto = null;
    target.ivWishlist = null;
    target.tvCourseName = null;
    target.tvCategoryName = null;
    target.tvNumberOfCourses = null;
    target.tvCoursePrice = null;
    target.tvUsersCount = null;
    target.llCourseInfo = null;
    target.tvExpiryDate = null;
    target.tvBuyBtn = null;
    target.tvViewBtn = null;
    target.tvRupeeIcon = null;
  }
}
