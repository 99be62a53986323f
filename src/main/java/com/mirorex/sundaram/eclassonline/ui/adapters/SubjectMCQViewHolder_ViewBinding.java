/*
 * Connects the four view fields of a SubjectMCQViewHolder to views found by id in a row layout,
 * and clears them again. The constructor fails if an id is missing or has the wrong view type.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SubjectMCQViewHolder_ViewBinding implements Unbinder {
  private SubjectMCQViewHolder target;

  public SubjectMCQViewHolder_ViewBinding(SubjectMCQViewHolder target, View source) {
    this.target = target;

    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.rowText = Utils.findRequiredViewAsType(source, R.id.tv_row_number, "field 'rowText'", TextView.class);
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvContentDescription = Utils.findRequiredViewAsType(source, R.id.tv_contentDescription, "field 'tvContentDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectMCQViewHolder target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.llText = null;
    target.rowText = null;
    target.tvContentName = null;
    target.tvContentDescription = null;
  }
}
