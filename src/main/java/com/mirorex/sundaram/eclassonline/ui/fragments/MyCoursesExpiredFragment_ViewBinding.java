/*
 * Binds the four views of the expired-courses screen from an inflated root into
 * MyCoursesExpiredFragment's fields, and clears them in unbind. Binding happens entirely in the
 * constructor. unbind may run only once.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class MyCoursesExpiredFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private MyCoursesExpiredFragment target;

  public MyCoursesExpiredFragment_ViewBinding(MyCoursesExpiredFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail rather than leave the field
    // null.
    target.rvMyCoursesExpired = Utils.findRequiredViewAsType(source, R.id.rv_my_courses_expired, "field 'rvMyCoursesExpired'", RecyclerView.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCoursesExpiredFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyCoursesExpired = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
  }
}
