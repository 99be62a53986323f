/*
 * Fills the holder's bound view fields by looking up each required id in the row view, and clears
 * them again on unbind. ButterKnife.bind in the holder's constructor uses this class.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class SubjectConceptViewHolder_ViewBinding implements Unbinder {
  private SubjectConceptViewHolder target;

  public SubjectConceptViewHolder_ViewBinding(SubjectConceptViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type; the field name is used in that error.
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    target.tvContentName = Utils.findRequiredViewAsType(source, R.id.tv_contentName, "field 'tvContentName'", TextView.class);
    target.tvContentDescription = Utils.findRequiredViewAsType(source, R.id.tv_contentDescription, "field 'tvContentDescription'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectConceptViewHolder target = this.target;
    // A second unbind throws, since the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoIcon = null;
    target.ivPlayIcon = null;
    target.tvContentName = null;
    target.tvContentDescription = null;
    target.llText = null;
  }
}
