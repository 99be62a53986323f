/*
 * Looks up each view of the active-courses screen by its layout id inside a given root view and
 * stores it in the matching field of MyCoursesActiveFragment, then sets those fields back to null
 * in unbind. The constructor does all the binding at once, so it must run after the layout is
 * inflated. After that, unbind is meant to be called once when the fragment's view goes away.
 */
package com.mirorex.sundaram.eclassonline.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class MyCoursesActiveFragment_ViewBinding implements Unbinder {
  /**
   * Remembers which fragment to clear in unbind; it is null once unbind has run, which marks this
   * binding as used up.
   */
  private MyCoursesActiveFragment target;

  /**
   * Butter Knife's findRequiredViewAsType fails when an id is missing from source or the view has
   * another type; the quoted field name only labels that error.
   */
  public MyCoursesActiveFragment_ViewBinding(MyCoursesActiveFragment target, View source) {
    this.target = target;

    target.rvMyCoursesActive = Utils.findRequiredViewAsType(source, R.id.rv_my_courses_active, "field 'rvMyCoursesActive'", RecyclerView.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvStandardName = Utils.findRequiredViewAsType(source, R.id.tv_standardName, "field 'tvStandardName'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subjectName, "field 'tvSubjectName'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapterName, "field 'tvChapterName'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_contentTitle, "field 'tvContentTitle'", TextView.class);
    target.tvContentLastSeen = Utils.findRequiredViewAsType(source, R.id.tv_content_lastSeen, "field 'tvContentLastSeen'", TextView.class);
    target.rlLastSeenContent = Utils.findRequiredViewAsType(source, R.id.rl_lastSeenContent, "field 'rlLastSeenContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the views can still be
    // nulled through it while a repeat call sees null.
    MyCoursesActiveFragment target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view tree be collected while the fragment
    // object itself may live on.
    target.rvMyCoursesActive = null;
    target.ivNoResults = null;
    target.tvNoResults = null;
    target.noResults = null;
    target.tvContentName = null;
    target.tvStandardName = null;
    target.tvSubjectName = null;
    target.tvChapterName = null;
    target.tvContentTitle = null;
    target.tvContentLastSeen = null;
    target.rlLastSeenContent = null;
  }
}
