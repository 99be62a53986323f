/*
 * Binds SubjectViewHolder's photo, name and description fields to child views of a given item
 * view, and clears them later. The constructor finds each child by id and requires it to exist
 * with the stated type. unbind nulls all three fields and its own target reference, so a second
 * unbind call throws IllegalStateException.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SubjectViewHolder_ViewBinding implements Unbinder {
  private SubjectViewHolder target;

  public SubjectViewHolder_ViewBinding(SubjectViewHolder target, View source) {
    this.target = target;

    target.ivSubjectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_subject_photo, "field 'ivSubjectPhoto'", ImageView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvSubjectDesc = Utils.findRequiredViewAsType(source, R.id.tv_subject_desc, "field 'tvSubjectDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubjectPhoto = null;
    target.tvSubjectName = null;
    target.tvSubjectDesc = null;
  }
}
