/*
 * Connects a GlobalSearchViewHolder to its row layout. The constructor looks up each view by id
 * and stores it in the holder's matching field, then resolves the blue and red colours and the
 * rupee string from the row's context. unbind clears the view fields and drops the stored target,
 * so a second call throws IllegalStateException.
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

public class GlobalSearchViewHolder_ViewBinding implements Unbinder {
    private GlobalSearchViewHolder target;

    public GlobalSearchViewHolder_ViewBinding(GlobalSearchViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another class. The
        // quoted field name goes into that error message.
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
        // Resolved once here, so the colours and the rupee string stay fixed for the holder's
        // whole life, even when rows are recycled.
        target.colorBlue = ContextCompat.getColor(context, R.color.blue);
        target.colorRed = ContextCompat.getColor(context, R.color.red);
        target.rupeeSymbol = res.getString(R.string.rupee_symbol);
    }

    @Override
    public void unbind() {
        GlobalSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the colour ints and the rupee string stay on the
        // holder.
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
