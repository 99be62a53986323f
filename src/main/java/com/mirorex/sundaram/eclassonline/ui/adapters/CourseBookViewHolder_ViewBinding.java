/*
 * Connects a CourseBookViewHolder to its row. The constructor finds the course photo and name
 * views by id, failing with the field name if either is missing or of another type, and reads two
 * colors from the item view's context.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class CourseBookViewHolder_ViewBinding implements Unbinder {
  private CourseBookViewHolder target;

  public CourseBookViewHolder_ViewBinding(CourseBookViewHolder target, View source) {
    this.target = target;

    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);

    Context context = source.getContext();
    target.colorBlue = ContextCompat.getColor(context, R.color.blue);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  public void unbind() {
    CourseBookViewHolder target = this.target;
    // A second unbind throws; colorBlue and colorRed are not cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePhoto = null;
    target.tvCourseName = null;
  }
}
