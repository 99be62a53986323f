/*
 * Links CourseDetailsSubjectsFragment to its layout. The constructor finds four required views by
 * id and assigns them to the fragment's fields, and unbind clears them again. No listeners,
 * colours or strings are bound.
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

public class CourseDetailsSubjectsFragment_ViewBinding implements Unbinder {
  private CourseDetailsSubjectsFragment target;

  public CourseDetailsSubjectsFragment_ViewBinding(CourseDetailsSubjectsFragment target,
      View source) {
    this.target = target;

    target.rvSubjects = Utils.findRequiredViewAsType(source, R.id.rv_subjects, "field 'rvSubjects'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tv_no_results, "field 'tvNoResults'", TextView.class);
    target.ivNoResults = Utils.findRequiredViewAsType(source, R.id.iv_no_results, "field 'ivNoResults'", ImageView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseDetailsSubjectsFragment target = this.target;
    // Only one unbind is allowed; target is cleared on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubjects = null;
    target.tvNoResults = null;
    target.ivNoResults = null;
    target.noResults = null;
  }
}
