/*
 * Wires the views, colours and string of a WishlistViewHolder for ButterKnife. The constructor,
 * reached through ButterKnife.bind in the holder's constructor, looks up each view in the row by
 * id and assigns it to the holder's field. It throws if a view is missing or of another type, then
 * reads the two colours and the rupee string from the row's resources. unbind clears the view
 * fields once, while the colour and string fields keep their values.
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

public class WishlistViewHolder_ViewBinding implements Unbinder {
  private WishlistViewHolder target;

  /**
   * The description strings name the field in the error thrown when a lookup fails, so a layout
   * missing one of these ids fails here rather than on first use.
   */
  public WishlistViewHolder_ViewBinding(WishlistViewHolder target, View source) {
    this.target = target;

    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvSuperCategory = Utils.findRequiredViewAsType(source, R.id.tv_superCategory, "field 'tvSuperCategory'", TextView.class);
    target.tvMedium = Utils.findRequiredViewAsType(source, R.id.tv_medium, "field 'tvMedium'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.llCourseInfoBought = Utils.findRequiredViewAsType(source, R.id.ll_course_info_bought, "field 'llCourseInfoBought'", LinearLayout.class);
    target.llCourseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.llCourseInfoNotBought = Utils.findRequiredViewAsType(source, R.id.ll_course_info_notBought, "field 'llCourseInfoNotBought'", LinearLayout.class);
    target.ivWishlist = Utils.findRequiredViewAsType(source, R.id.iv_wishlist, "field 'ivWishlist'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.rupeeSymbol = res.getString(R.string.rupee_symbol);
  }

  @Override
  public void unbind() {
    WishlistViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePhoto = null;
    target.tvCourseName = null;
    target.tvSuperCategory = null;
    target.tvMedium = null;
    target.tvCourseDesc = null;
    target.tvOrderId = null;
    target.tvExpiryDate = null;
    target.llCourseInfoBought = null;
    target.llCourseInfo = null;
    target.tvCoursePrice = null;
    target.llCourseInfoNotBought = null;
    target.ivWishlist = null;
  }
}
