/*
 * Wires the six view fields of a BookmarklistViewHolder to views found by id in the item layout,
 * and clears them again on unbind.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class BookmarklistViewHolder_ViewBinding implements Unbinder {
  private BookmarklistViewHolder target;

  /**
   * Each lookup fails with an error naming the field when the id is missing from source or the
   * view has the wrong type.
   */
  public BookmarklistViewHolder_ViewBinding(BookmarklistViewHolder target, View source) {
    this.target = target;

    target.ivCoursePhoto = Utils.findRequiredViewAsType(source, R.id.iv_course_photo, "field 'ivCoursePhoto'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvsubjectname = Utils.findRequiredViewAsType(source, R.id.tv_subjectname, "field 'tvsubjectname'", TextView.class);
    target.tvchaptername = Utils.findRequiredViewAsType(source, R.id.tv_chaptername, "field 'tvchaptername'", TextView.class);
    target.tv_contentname = Utils.findRequiredViewAsType(source, R.id.tv_contentname, "field 'tv_contentname'", TextView.class);
    target.ivWishlist = Utils.findRequiredViewAsType(source, R.id.iv_wishlist, "field 'ivWishlist'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookmarklistViewHolder target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePhoto = null;
    target.tvCourseName = null;
    target.tvsubjectname = null;
    target.tvchaptername = null;
    target.tv_contentname = null;
    target.ivWishlist = null;
  }
}
