/*
 * Connects SuperCategoriesDetailViewHolder's five view fields to children of its item view and
 * lets them be released. Each lookup by id must find a view of the stated type, or binding fails
 * and names the field. unbind drops its own reference before nulling the fields, so the holder's
 * views are unusable until they are bound again.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SuperCategoriesDetailViewHolder_ViewBinding implements Unbinder {
  private SuperCategoriesDetailViewHolder target;

  public SuperCategoriesDetailViewHolder_ViewBinding(SuperCategoriesDetailViewHolder target,
      View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvViewCourses = Utils.findRequiredViewAsType(source, R.id.tv_viewCourses, "field 'tvViewCourses'", TextView.class);
    target.rvPopularCourses = Utils.findRequiredViewAsType(source, R.id.rv_popular_courses, "field 'rvPopularCourses'", RecyclerView.class);
    target.tvPopularCoursesEmpty = Utils.findRequiredViewAsType(source, R.id.tv_popular_courses_empty, "field 'tvPopularCoursesEmpty'", TextView.class);
    target.llPopCourses = Utils.findRequiredViewAsType(source, R.id.ll_pop_courses, "field 'llPopCourses'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperCategoriesDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call hits the check above
    // and throws.
    this.target = null;

    target.tvCourseName = null;
    target.tvViewCourses = null;
    target.rvPopularCourses = null;
    target.tvPopularCoursesEmpty = null;
    target.llPopCourses = null;
  }
}
