/*
 * Fills the holder's five view fields from the row view by id and type, and clears them in unbind.
 * Each lookup throws if the id is absent or the view has another type.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SubjectMindMapViewHolder_ViewBinding implements Unbinder {
  private SubjectMindMapViewHolder target;

  public SubjectMindMapViewHolder_ViewBinding(SubjectMindMapViewHolder target, View source) {
    this.target = target;

    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvContentDescription = Utils.findRequiredViewAsType(source, R.id.tv_contentDescription, "field 'tvContentDescription'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectMindMapViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoIcon = null;
    target.ivPlayIcon = null;
    target.tvContentName = null;
    target.tvContentDescription = null;
    target.llText = null;
  }
}
