/*
 * Connects an FAQViewHolder to its question and answer views by id and releases them on unbind.
 */
package com.mirorex.sundaram.eclassonline.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirorex.sundaram.eclassonline.R;

public class FAQViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run.
   */
  private FAQViewHolder target;

  /**
   * Each of the five ids must be present in source with the given type, or the lookup throws and
   * names the quoted field.
   */
  public FAQViewHolder_ViewBinding(FAQViewHolder target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivFaqArrow = Utils.findRequiredViewAsType(source, R.id.iv_faq_arrow, "field 'ivFaqArrow'", ImageView.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FAQViewHolder target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references these views.
    target.tvQuestion = null;
    target.ivFaqArrow = null;
    target.llQuestion = null;
    target.tvAnswer = null;
    target.llAnswer = null;
  }
}
