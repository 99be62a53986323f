/*
 * Binds a HorizontalCourseViewHolder to its row views. The constructor assigns each view found by
 * id to its field, then resolves blue, red and the rupee string from the row's context. unbind
 * drops the target reference before nulling the nine view fields, so a second call finds null and
 * throws IllegalStateException.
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

public class HorizontalCourseViewHolder_ViewBinding implements Unbinder {
  private HorizontalCourseViewHolder target;

  public HorizontalCourseViewHolder_ViewBinding(HorizontalCourseViewHolder target, View source) {
    this.target = target;

    // The lookups throw when an id is missing from the layout or the view is not the expected
    // class, and the error names the field.
    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvViewNow = Utils.findRequiredViewAsType(source, R.id.tv_view_now, "field 'tvViewNow'", TextView.class);
    target.tvUsersCount = Utils.findRequiredViewAsType(source, R.id.tv_users_count, "field 'tvUsersCount'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.llCourseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
    target.ivWishlist = Utils.findRequiredViewAsType(source, R.id.iv_wishlist, "field 'ivWishlist'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.rupeeSymbol = res.getString(R.string.rupee_symbol);
  }

  @Override
  public void unbind() {
    HorizontalCourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are reset here; colorBlue, colorRed and rupeeSymbol keep their values.
    target.ivCoursePhoto = null;
    target.tvCourseName = null;
    target.tvCourseDesc = null;
    target.tvCoursePrice = null;
    target.tvViewNow = null;
    target.tvUsersCount = null;
    target.tvExpiryDate = null;
    target.llCourseInfo = null;
    target.ivWishlist = null;
  }
}
