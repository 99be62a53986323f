/*
 * Attaches SuperCategoryViewHolder's image, three texts and name container to views found by id in
 * the item layout, and detaches them on unbind. A missing or wrongly typed view makes the
 * constructor fail, naming the quoted field. unbind can succeed only once: it clears its target
 * before nulling the five fields and throws if called again.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SuperCategoryViewHolder_ViewBinding implements Unbinder {
  private SuperCategoryViewHolder target;

  public SuperCategoryViewHolder_ViewBinding(SuperCategoryViewHolder target, View source) {
    this.target = target;

    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvNoOfCourses = Utils.findRequiredViewAsType(source, R.id.tv_noOfCourses, "field 'tvNoOfCourses'", TextView.class);
    target.tvNoOfMediums = Utils.findRequiredViewAsType(source, R.id.tv_noOfMediums, "field 'tvNoOfMediums'", TextView.class);
    target.llCourseName = Utils.findRequiredViewAsType(source, R.id.ll_courseName, "field 'llCourseName'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperCategoryViewHolder target = this.target;
    // Null here means the bindings were already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePhoto = null;
    target.tvCourseName = null;
    target.tvNoOfCourses = null;
    target.tvNoOfMediums = null;
    target.llCourseName = null;
  }
}
